/*
 * Shared singleton that EarnPointDialog keeps as statusCallback until showWithCallback replaces
 * it; invoke casts its argument to IConfigBridge.Status and returns Unit.
 */
package billing;

import indi.shinado.piping.bridge.IConfigBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Default status callback that ignores the result
final class NoOpStatusCallback extends Lambda implements Function1 {
    public static final NoOpStatusCallback INSTANCE = new NoOpStatusCallback();

    NoOpStatusCallback() {
        // The 1 is the arity of the one-argument function.
        super(1);
    }

    @Override
    public Object invoke(Object status) {
        this.accept((IConfigBridge.Status) status);
        return Unit.INSTANCE;
    }

    public final void accept(IConfigBridge.Status it) {
    }
}

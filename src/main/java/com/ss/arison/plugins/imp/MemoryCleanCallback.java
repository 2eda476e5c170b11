package com.ss.arison.plugins.imp;

import indi.shinado.piping.pipes.impl.action.memory.LineChartPresenter;

/**
 * Stateless, so the single INSTANCE serves every clean request.
 */
final class MemoryCleanCallback implements LineChartPresenter.MemoryCleanCallback {
    public static final MemoryCleanCallback INSTANCE = new MemoryCleanCallback();

    /**
     * Called when memory cleanup has been completed by the {@link LineChartPresenter}.
     */
    @Override
    public final void onMemoryCleared() {
    }
}

package indi.shinado.piping.addons.folder;

import android.view.View;

/** A menu that slides over the console; the launcher adds its view on creation. */
public abstract class AbsDeskMenu {
    public abstract View getView();
}

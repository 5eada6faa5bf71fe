/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a small modal dialog with a spinning progress bar.
 */
package com.base.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}

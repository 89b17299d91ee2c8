// Stand-in for the support library's DialogFragment (obfuscated name k): its view is shown in a
// Dialog of the theme given to a(int, int), and closing the dialog removes the fragment.
package android.support.v4.b;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class k extends l {
    private int theme;
    private Dialog dialog;

    public void a(int style, int theme) {
        this.theme = theme;
    }

    /** Adds this fragment with the tag and commits; the dialog opens once its view exists. */
    public void a(w transaction, String tag) {
        transaction.transaction.add(this, tag).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog = new Dialog(getActivity(), theme);
        dialog.setContentView(getView());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface closed) {
                getFragmentManager().beginTransaction().remove(k.this).commit();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }
}

/*
 * Shows a full-screen, untitled dialog with one text message and an OK button. Pressing OK hides
 * the dialog rather than dismissing it, so the same instance can be given new text with
 * setDescription and shown again.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peldelix.R;

public class PurchaseDocPopup extends Dialog {

    private TextView okBtn;
    private TextView description;
    public  PurchaseDocPopup(Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_purchase_doc);

        okBtn = (TextView)findViewById(R.id.desc_OkBtn);
        description = (TextView)findViewById(R.id.description_tv);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

    }

    public void setDescription(String desc)
    {
        description.setText(desc);
    }
}

/*
 * Shows a full-screen dialog with a title and a long description, both fixed when it is built. The
 * title gets its typeface from fonts.HacenLinerBold, loaded from the app's assets. The cross icon
 * hides the dialog rather than dismissing it.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.util.fonts;

public class ViewMorePopup extends Dialog {

    private Context context;

    private ImageView cross;

    TextView viewMoreTitle;
    TextView viewMoreDescription;

    public ViewMorePopup(Context context, String title, String description) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.view_more_popup);
        this.context = context;
        cross = (ImageView) findViewById(R.id.countryNamePopupCross);
        viewMoreDescription = (TextView)findViewById(R.id.viewMoreDescription);
        viewMoreTitle = (TextView)findViewById(R.id.viewMoreTitle);
        // Needs the context's asset manager to load the font, so this line depends on the context
        // assigned just above.
        fonts.HacenLinerBold(viewMoreTitle, context.getAssets());
        viewMoreDescription.setText(description);
        viewMoreTitle.setText(title);

        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}

/*
 * Lets the user edit their profile. The screen is filled from a MyProfileBean passed under the
 * "array" argument, and a country list is fetched at once so the country popup is ready. Taps on
 * the country, city and nationality fields open list popups: the city list is fetched for the
 * chosen country and the nationality list on each tap. The picture row offers camera or gallery
 * and puts the result in the image view. Save checks that every field has text and the email
 * passes PeldelixUtil.verifyEmail, then builds an EditProfileBean from the UI manager's fields and
 * selections and sends it. Each network answer hides the host BaseActivity's progress dialog on
 * the UI thread, and a successful save pops this fragment.
 */
package com.peldelix.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.EditProfileBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.MyProfileBean;
import com.peldelix.beans.NationalityBean;
import com.peldelix.callbacks.EditProfileCallBack;
import com.peldelix.network.EditProfileCall;
import com.peldelix.network.GetCityCall;
import com.peldelix.network.GetCountryCall;
import com.peldelix.network.NationalityCall;
import com.peldelix.popups.CountryListPopupEditProfile;
import com.peldelix.ui.EditProfileFragmentUIManager;
import com.peldelix.util.PeldelixUtil;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment implements View.OnClickListener, EditProfileCallBack {


    /**
     * Profile received under the "array" argument; onCreateView hands it to the UI manager and
     * loads its image URL from it.
     */
    MyProfileBean profile;

    Bundle args = new Bundle();
    /**
     * Host cast to BaseActivity in onCreateView; its progressBarDialog is shown before each
     * network call and hidden by the callbacks below.
     */
    BaseActivity activity;
    /**
     * Request code for the gallery pick, told apart from CAMERA_REQUEST in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private EditProfileFragmentUIManager manager;
    /**
     * Three popups of one class, one per list. The country popup gets its list once, after the
     * call made in onCreateView. The city and nationality popups get a new list each time one
     * arrives.
     */
    private CountryListPopupEditProfile countryListPopup, cityListPopup, nationalityListPopup;

    private final static int CAMERA_REQUEST=1888;
    private static final int PERMISSION_REQUEST_CODE =555 ;
    /**
     * email and the fields below are filled as a side effect of getAllFields; onClick reads email
     * right after it to check the format.
     */
    private String email, gender;
    private String firstName;
    private String lastName;
    private String countryCode;
    private String cityCode;
private String Nationality;
    private String JobTitile;
    private String CompanyName;
    /**
     * Creates the fragment with an arguments bundle holding an "array" entry, the key onCreateView
     * reads the MyProfileBean from.
     */
    public static EditProfileFragment instanceOf() {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle arguments = fragment.getArguments();

        if (arguments == null) {
            arguments = new Bundle();
        }
        Serializable array = arguments.getSerializable("array");
        arguments.putSerializable("array", array);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be both a BaseActivity, for progressBarDialog, and a SubscriptionActivity,
        // for the title and for popFragment after a save.
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.myProfile));
        args = getArguments();
        profile = (MyProfileBean) args.getSerializable("array");


        View view = inflater.inflate(R.layout.edit_profile_screen, null, false);


        // The UI manager owns all the views. setData fills them from the profile before this
        // fragment registers as their click listener.
        manager = new EditProfileFragmentUIManager(view);
        manager.setData(profile);
        // The image is loaded only for a non-blank URL, so a value such as "  " leaves the
        // layout's own picture.
        if (profile.getStrImageUrl() != null&&!profile.getStrImageUrl().trim().equals("")) {
            Glide.with(getActivity()).load(profile.getStrImageUrl()).into(manager.getUserImageView());
        }
        manager.setOnClickListener(this);
        countryListPopup = new CountryListPopupEditProfile(getActivity(), manager);
        cityListPopup = new CountryListPopupEditProfile(getActivity(), manager);
        nationalityListPopup = new CountryListPopupEditProfile(getActivity(), manager);
        ReferenceWrapper.getInstance(getActivity());
        // The dialog stays up while the country list loads, until getCountryCallBack or error
        // hides it.
        activity.progressBarDialog.dismiss();
        new GetCountryCall(this).start();
        activity.progressBarDialog.show();

        return view;
    }

    /**
     * Collects the edited values into an EditProfileBean with the session token and passkey from
     * ReferenceWrapper. It then shows the dialog and starts EditProfileCall, whose answer arrives
     * in EditProfileCallback. Missing city, country or nationality selections are sent as empty
     * strings.
     */
    private void callEditProfile() {
        ReferenceWrapper reference = ReferenceWrapper.getInstance(getActivity());
        EditProfileBean bean = new EditProfileBean();
        bean.setStrToken(reference.getTokenId());
        bean.setStrSessionId(reference.getPasskey());

        if (manager.getCitySelectionId() != null) {
            bean.setStrCityId(manager.getCitySelectionId());
        } else {
            bean.setStrCityId("");
        }
        if (manager.getCountrySelectionId() != null) {
            bean.setStrCountryId(manager.getCountrySelectionId());
        } else {
            bean.setStrCountryId("");
        }

        // The current picture is sent as JPEG bytes in Base64 with no line breaks, whether it came
        // from the profile URL, the camera or the gallery. With no drawable an empty string is
        // sent, and a NullPointerException while reading the bitmap leaves the field unset.
        if (manager != null && manager.getUserImageView() != null && manager.getUserImageView().getDrawable()!=null) {
            try {
                bean.setStrImageBinary(Base64.encodeToString(getBytesFromBitmap((((BitmapDrawable) manager.getUserImageView().getDrawable()).getBitmap())), Base64.NO_WRAP));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            bean.setStrImageBinary("");
        }
        if (manager.getEditCompanyName().getText().toString() !=  null) {
            bean.setStrCompanyName(manager.getEditCompanyName().getText().toString());
        }
        if (manager.getEditTextEmail().getText().toString() !=  null) {
            bean.setStrEmail(manager.getEditTextEmail().getText().toString());
        }
        if (manager.getEditTextFirstName().getText().toString() !=  null) {
            bean.setStrFirstName(manager.getEditTextFirstName().getText().toString());
        }
        if (manager.getEditTextLastName().getText().toString() !=  null) {
            bean.setStrLastName(manager.getEditTextLastName().getText().toString());
        }
        if (manager.getNationalitySelectionId() != null) {
            bean.setStrNationality(manager.getNationalitySelectionId());
        } else {
            bean.setStrNationality("");
        }
        if (manager.getEditTextJobTitle().getText().toString() !=  null) {
            bean.setStrJobTitle(manager.getEditTextJobTitle().getText().toString());
        }
        if (manager.getEditCompanyName().getText().toString() != null) {
            bean.setStrCompanyName(manager.getEditCompanyName().getText().toString());
        }

        // Gender comes from the male button's tag, which onClick sets to "y" or "n". A tag of "y"
        // sends "1", and any other tag, e.g. "n", sends "2".
        if(manager.getMaleradioButton().getTag().toString() != null){
            if(manager.getMaleradioButton().getTag().toString().equalsIgnoreCase("y")){
                bean.setStrGender("1");
            }
            else {
                bean.setStrGender("2");
            }
        }
        // Hidden again in EditProfileCallback or error.
        activity.progressBarDialog.show();
        new EditProfileCall(bean, this).start();

    }

    /**
     * Compresses at JPEG quality 70 of 100 into memory and returns the bytes; the caller must pass
     * a non-null bitmap.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    /**
     * Reads each of the eight text fields into its field and returns true only if none is empty.
     * String.valueOf turns a null Editable into "null", which is rejected too. The && chain stops
     * at the first failing field, so later fields keep their previous values. Country, city and
     * nationality are checked by their displayed text, not by the selection ids that
     * callEditProfile sends.
     */
    private boolean getAllFields() {
        return !(firstName = (String.valueOf(manager.getEditTextFirstName().getText()))).equals("null") && !firstName.equals("") &&
                !(lastName = (String.valueOf(manager.getEditTextLastName().getText()))).equals("null") && !lastName.equals("") &&
                !(email = (String.valueOf(manager.getEditTextEmail().getText()))).equals("null") && !email.equals("") &&
                !(countryCode = (String.valueOf(manager.getEditTextCountry().getText()))).equals("null") && !countryCode.equals("") &&
                !(cityCode = (String.valueOf(manager.getEditTextCity().getText()))).equals("null") && !cityCode.equals("") &&
                !(Nationality = (String.valueOf(manager.getEditTextNationality().getText()))).equals("null") && !Nationality.equals("") &&
                !(JobTitile = (String.valueOf(manager.getEditTextJobTitle().getText()))).equals("null") && !JobTitile.equals("") &&
                !(CompanyName = (String.valueOf(manager.getEditCompanyName().getText()))).equals("null") && !CompanyName.equals("") ;


    }

    @Override
    public void onClick(View v) {
        SubscriptionActivity subscriptionActivity = (SubscriptionActivity) getActivity();
        switch (v.getId()) {
          case R.id.btn_save:
                // Saving starts only after every field has text and the email passes the format
                // check; a bad email only shows a toast.
                if (getAllFields()) {
                    if (!PeldelixUtil.verifyEmail(email)) {
                        ToastUtil.showToast(subscriptionActivity, R.string.pleaseEnterCorrectEmail);
                        return;
                    } else {
                        callEditProfile();
                    }
                } else {
                    ToastUtil.showToast(subscriptionActivity, "Please fill all the fields");
                }
                break;

           // The country popup uses the list loaded in onCreateView. The city text is cleared
           // because it belonged to the previous country.
           case R.id.editTextCountry:
                manager.setVisiblePopup((byte) 3);
                countryListPopup.show();
                manager.getEditTextCity().setText("");


                break;

           case R.id.editTextCity:
                // The city field needs a country selection id. Its list is fetched on each tap,
                // and getCityCallBack opens the city popup.
                if (manager.getCountrySelectionId() != null) {
                    activity.progressBarDialog.show();
                    new GetCityCall(manager.getCountrySelectionId(), this).start();
                } else {
                    ToastUtil.showToast(subscriptionActivity, R.string.pleaseSelectCountryFirst);
                }
                break;

            case R.id.editTextNationality:
                // The nationality list is fetched on each tap with the session token and passkey,
                // and getNationalityCallBack shows it.
                activity.progressBarDialog.show();
                ReferenceWrapper reference = ReferenceWrapper.getInstance(getActivity());
                new NationalityCall(reference.getTokenId(), reference.getPasskey(), this).start();
                break;

            // The two buttons act as one choice: their drawables and "y"/"n" tags are switched
            // together, and callEditProfile reads only the male tag.
            case R.id.rb_female:
                manager.getFemaleradioButton().setButtonDrawable(R.drawable.choosebox_selected);
                manager.getMaleradioButton().setButtonDrawable(R.drawable.choosebox_unselected);
                manager.getMaleradioButton().setTag("n");
                manager.getFemaleradioButton().setTag("y");

                break;

            case R.id.rb_male:
                manager.getMaleradioButton().setButtonDrawable(R.drawable.choosebox_selected);
                manager.getFemaleradioButton().setButtonDrawable(R.drawable.choosebox_unselected);
                manager.getMaleradioButton().setTag("y");
                manager.getFemaleradioButton().setTag("n");

                break;



            case R.id.rl_editPicture:
                selectImage();
                break;

            default:
                break;

        }
    }
    /**
     * Asks for camera or gallery in a dialog. The positive button runs the camera path and the
     * negative the gallery path; dismissing the dialog runs neither.
     */
    private void selectImage() {



        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // camera
                        takePictureFunctionality();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // gallery
                         galleryPictureFunctionality();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getResources().getString(R.string.choose))
                .setPositiveButton(getResources().getString(R.string.camera), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.gallery), dialogClickListener).show();


    }
    /**
     * From API 23 the camera permission is checked at run time. If it is missing, the request is
     * made and onRequestPermissionsResult calls this method again once it is granted. If it is
     * granted, and below API 23, the capture intent starts with CAMERA_REQUEST.
     */
    public void takePictureFunctionality() {
        // runtime permission check needed from Marshmallow on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);

            } else {

                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(camera_intent, CAMERA_REQUEST);
            }
        } else {

            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(camera_intent, CAMERA_REQUEST);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera and gallery share PERMISSION_REQUEST_CODE, so the first requested permission name
        // decides which action resumes once granted. Anything else, an interrupted request with
        // empty arrays too, shows the refusal toast.
        if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSION_REQUEST_CODE) {
            takePictureFunctionality();

        } else if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSION_REQUEST_CODE) {
            galleryPictureFunctionality();
        }else{
            ToastUtil.showToast(getActivity(), "Please accept permissions due to security reasons");
        }
    }



    /**
     * Opens the picker on external image media; the chosen Uri comes back in onActivityResult
     * under RESULT_LOAD_IMAGE.
     */
    public void galleryPictureFunctionality()
    {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A camera result carries a Bitmap in the "data" extra, which is shown directly. A gallery
        // result carries a content Uri. A cancelled or unmatched result leaves the picture as it
        // was.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");

            manager.getUserImageView().setImageBitmap(photo);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri pickedImage = data.getData();
            manager.getUserImageView().setImageURI(pickedImage);

        }

    }
    /**
     * Moves to the UI thread before touching the dialog and popup. The country popup is filled but
     * not shown; a tap on the country field shows it.
     */
    @Override
    public void getCountryCallBack(final ArrayList<GetCountryBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                countryListPopup.setAdapter(beanList);
            }
        });
    }

    /**
     * A failed call only hides the dialog and shows nothing to the user. While activity is still
     * unset it does nothing.
     */
    @Override
    public void error(String error) {
        if (activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                }
            });

        }
    }

    /**
     * Fills and opens the city popup with the list for the country chosen when the field was
     * tapped.
     */
    @Override
    public void getCityCallBack(final ArrayList<GetCityBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                manager.setVisiblePopup((byte) 4);
                cityListPopup.setAdapterForCity(beanList);
                cityListPopup.show();

            }
        });
    }

    @Override
    public void getNationalityCallBack(final ArrayList<NationalityBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                manager.setVisiblePopup((byte) 14);
                nationalityListPopup.setAdapterForNationality(beanList);
                nationalityListPopup.show();
            }
        });
    }

    /**
     * The response is parsed on the calling thread and the UI work is posted. Result "1" shows the
     * success text and closes this screen, if it is still attached. Any other Result shows
     * Description as an error, and a missing Result only hides the dialog.
     */
    @Override
    public void EditProfileCallback(String response) {

        try {
            // A response that fails to parse is only logged here, and no UI work is posted.
            final JSONObject obj = new JSONObject(response);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.progressBarDialog.hide();
                        if (!obj.isNull("Result")) {
                            if (obj.getString("Result").equalsIgnoreCase("1")) {
                                ToastUtil.showSuccessToast(activity, obj.getString("Description"));
                                if (isAdded()) {
                                    ((SubscriptionActivity)getActivity()).popFragment();
                                }
                            } else {
                                ToastUtil.showToast(activity, obj.getString("Description"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

/*
 * Collects a contract's details (winner name, participant count, cost, duration, description and
 * winning date) and sends them to the server for the record named by the "RecordId" argument. On
 * view creation it asks UploadContractFileCall for an upload URL, and onGetFileUploadURLCallback
 * stores it in URLToUpload. Tapping the upload area opens PaymentWebview on that URL. A
 * "GET_MESSAGE" local broadcast closes that page and sets isFileUploaded, which
 * isAllFieldsAvailable requires before it builds the bean that onClick sends through
 * UploadContractCall. A gallery pick is compressed to Base64 JPEG in ImageBinary and becomes the
 * contract copy. Every network callback does its work on the UI thread through runOnUiThread.
 */
package com.peldelix.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldelix.BaseActivity;
import com.peldelix.FileExplore;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.PaymentURLBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadContractBean;
import com.peldelix.callbacks.UploadContractCallback;
import com.peldelix.network.UploadContractCall;
import com.peldelix.network.UploadContractFileCall;
import com.peldelix.ui.UploadContractFragmentUIManager;
import com.peldelix.util.DatePicker;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

public class UploadContractFragment extends Fragment implements UploadContractCallback, View.OnClickListener {

    /**
     * Host activity as BaseActivity; its progressBarDialog is shown before a network call and
     * hidden by whichever callback answers.
     */
    private BaseActivity activity;
    private UploadContractFragmentUIManager manager;
    /**
     * Null until isAllFieldsAvailable succeeds, which replaces it with a new bean each time;
     * onClick then adds the token and session values before sending it.
     */
    private UploadContractBean bean;
    /**
     * Set to true only by mMessageReceiver and never cleared, so one confirmed upload satisfies
     * validation for the rest of this instance's life.
     */
    boolean isFileUploaded = false;
    /**
     * Base64 text of the last gallery image decoded in onActivityResult; it keeps its initial
     * value until an image decodes.
     */
    private String ImageBinary = "";
    /**
     * Holds the URL from onGetFileUploadURLCallback; until that reply arrives, uploadFile passes
     * the initial value to the web page.
     */
    private String URLToUpload = "";
    /**
     * Request codes that onActivityResult uses to tell results apart: 1 for the gallery picker, 0
     * for FileExplore.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int FILE_SELECT_CODE = 0;

    /**
     * Callers must set arguments holding "RecordId", because callGetUploadFileUrl and
     * isAllFieldsAvailable read it through getArguments().
     */
    public static UploadContractFragment instanceOf() {
        return new UploadContractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both casts require the host to be a BaseActivity and a SubscriptionActivity; any other
        // host throws ClassCastException here.
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).showBackButton();
        getActivity().setTitle(R.string.uploadContract);
        View v = inflater.inflate(R.layout.fragment_upload_contract, null, false);

        manager = new UploadContractFragmentUIManager(v);
        // The URL request started below does not show the dialog, but its callback hides it again,
        // so hiding it twice is harmless.
        activity.progressBarDialog.hide();
        manager.registerClickListeners(this);
        // Runs on every view creation, so URLToUpload is fetched again whenever this fragment's
        // view is rebuilt.
        callGetUploadFileUrl();
        // Registered on every view creation, once (the view comes back after the upload page),
        // and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("GET_MESSAGE"));
        return v;
    }

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    "_data"
            };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks; a 20000-byte file takes reads of 8192, 8192
     * and 3616 bytes. On an IOException it prints the trace and returns null.
     */
    public static byte[] convertFileToByteArray(File f) {
        byte[] byteArray = null;
        try {
            InputStream inputStream = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024 * 8];
            int bytesRead = 0;

            while ((bytesRead = inputStream.read(b)) != -1) {
                bos.write(b, 0, bytesRead);
            }

            inputStream.close();
            byteArray = bos.toByteArray();
            Log.e("Byte array insisde", bos.toString("UTF-8"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }


    @Override
    public void onDestroy() {
        // Matches the registration made in onCreateView, so the receiver does not outlive this
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /*
     * Receives the "GET_MESSAGE" broadcast, closes the upload page and marks the file as uploaded.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            Bundle data = intent.getExtras();

            // Pops the page on top, the upload web page opened by uploadFile, before the upload is
            // recorded as done.
            getActivity().onBackPressed();
            isFileUploaded = true;

            Log.e("data", data.toString());
        }
    };

    /**
     * FileExplore is expected to return "filePath", "fileName" and "file" extras, which
     * onActivityResult reads under FILE_SELECT_CODE.
     */
    private void showFileChooser() {
        Intent intent = new Intent(getActivity(), FileExplore.class);
        startActivityForResult(intent, FILE_SELECT_CODE);
    }

    /**
     * Builds the session from the stored token and passkey; the answer arrives in
     * onGetFileUploadURLCallback.
     */
    private void callGetUploadFileUrl() {

        ReferenceWrapper ref = ReferenceWrapper.getInstance(activity);

        SessionBean bean = new SessionBean();
        bean.setTokenId(ref.getTokenId());
        bean.setPasskey(ref.getPasskey());

        new UploadContractFileCall(bean, getArguments().getString("RecordId"),
                UploadContractFragment.this).start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Nothing is sent unless validation passes; the progress dialog shown here is hidden
            // by the success, failure or error callback.
            case R.id.btn_upload:
                if (isAllFieldsAvailable()) {
                    ReferenceWrapper ref = ReferenceWrapper.getInstance(activity);
                    activity.progressBarDialog.show();
                    // These values are set after isAllFieldsAvailable because that method replaces
                    // bean with a new instance.
                    bean.setStrToken(ref.getTokenId());
                    bean.setStrSessionId(ref.getPasskey());

                    new UploadContractCall(bean, UploadContractFragment.this).start();
                }
                break;

            case R.id.ll_uploadImage:
                uploadFile();
                break;

            // The picker writes the chosen date into the winning-date text view, which
            // isAllFieldsAvailable later reads.
            case R.id.ll_winningDate:
                DatePicker picker = new DatePicker(manager.getTextViewWinningDate());
                picker.show(getFragmentManager(), "1");
                break;
        }

    }

    /**
     * The upload page's completion comes back through the "GET_MESSAGE" broadcast, not through a
     * result to this method.
     */
    private void uploadFile() {


        PaymentURLBean bean = new PaymentURLBean();
        bean.setStrUrl(URLToUpload);
        ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(
                getFragmentManager(), PaymentWebview.instanceOf(bean));
    }

    /**
     * Checks the fields in this order: winner name, participants, cost, duration, description,
     * date, then the upload flag. The first failure shows its toast and returns false.
     * getText().toString() never yields null, so only emptiness matters, and whitespace-only text
     * passes.
     */
    private boolean isAllFieldsAvailable() {

        String strWinnerName = manager.getEditTextWinnerName().getText().toString();
        String strCost = manager.getEditTextCost().getText().toString();
        String strDescription = manager.getEditTextDescription().getText().toString();
        String strDuration = manager.getEditTextDuration().getText().toString();
        String strParticipants = manager.getEditTextParticipantNo().getText().toString();
        String strWinningDate = manager.getTextViewWinningDate().getText().toString();

        if (strWinnerName != null && !strWinnerName.isEmpty()) {
            if (strParticipants != null && !strParticipants.isEmpty()) {
                if (strCost != null && !strCost.isEmpty()) {
                    if (strDuration != null && !strDuration.isEmpty()) {
                        if (strDescription != null && !strDescription.isEmpty()) {
                            if (strWinningDate != null && !strWinningDate.isEmpty()) {
                                if (isFileUploaded) {
                                    bean = new UploadContractBean();
                                    // Adds a midnight time part, so the server receives the picked
                                    // date followed by " 00:00:00".
                                    bean.setDtWinningDate(strWinningDate + " " + "00:00:00");
                                    // Passing validation does not depend on ImageBinary, so this
                                    // field may be sent with its initial value when no gallery
                                    // image was decoded.
                                    bean.setStrContractCopy(ImageBinary);
                                    bean.setStrCost(strCost);
                                    bean.setStrDescription(strDescription);
                                    bean.setStrDuration(strDuration);
                                    bean.setStrParticipants(strParticipants);
                                    bean.setStrRecordId(getArguments().getString("RecordId"));
                                    bean.setStrWinner(strWinnerName);
                                    return true;
                                } else {
                                    ToastUtil.showToast(getActivity(), R.string.pleaseUploadFile);
                                    return false;
                                }
                            } else {
                                ToastUtil.showToast(getActivity(), R.string.pleaseSelectWinningDate);
                                return false;
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), R.string.pleaseEnterMessage);
                            return false;
                        }

                    } else {
                        ToastUtil.showToast(getActivity(), R.string.pleaseEnterDuration);
                        return false;
                    }
                } else {
                    ToastUtil.showToast(getActivity(), R.string.pleaseEnterCost);
                    return false;
                }
            } else {
                ToastUtil.showToast(getActivity(), R.string.pleaseEnterParticipantNo);
                return false;
            }
        } else {
            ToastUtil.showToast(getActivity(), R.string.pleaseEnterWinnerName);
            return false;
        }
    }


    /**
     * Opens the system image picker; the result is handled in onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    public void galleryPictureFunctionality() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            // In this branch only the file name reaches the screen; the file's bytes are read just
            // to be logged.
            String filePath = data.getStringExtra("filePath");
            String fileName = data.getStringExtra("fileName");
            File myFile = (File) data.getExtras().get("file");
            Log.d("File Path", filePath);
            Log.d("File", myFile.length() + "");
            manager.getTextViewUploadFile().setText(fileName);

            // A file that cannot be read gives null, logged as such.
            Log.e("Byte Array File", String.valueOf(convertFileToByteArray(new File(filePath))));

            Log.d("File  Name", "File Name: " + fileName);
        }

        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imagePath = null;
            // A provider may give no cursor, no row or no file path; then nothing is decoded.
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            Bitmap pickedBitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
            if (pickedBitmap == null) {
                // The image picked before, if any, stays in ImageBinary.
                ToastUtil.showToast(activity, R.string.pleaseSelectImage);
                return;
            }


            // setImageBitmap wraps the bitmap in a BitmapDrawable, so the cast on the next line
            // holds and yields the same bitmap.
            manager.ImageViewFarziView().setImageBitmap(pickedBitmap);
            BitmapDrawable drawable = (BitmapDrawable) manager.ImageViewFarziView().getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            // NO_WRAP keeps the encoded text on one line with no inserted newlines.
            String encodedImage = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
            ImageBinary = encodedImage;
        }
    }

    /**
     * Compresses as JPEG at quality 70 out of 100 and returns the encoded bytes, not raw pixels.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    /**
     * On success it hides the dialog, shows the server's message and pops this screen.
     */
    @Override
    public void OnSuccessOfUploadcallback(final String strDesription) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showSuccessToast(activity, strDesription);

                getActivity().onBackPressed();
            }
        });
    }

    /**
     * On failure the form stays open with its values, so the user can correct them and send again.
     */
    @Override
    public void OnFailureOfUploadcallback(final String strDesription) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, strDesription);
            }
        });
    }

    /**
     * Only hides the dialog; no message is shown for this case.
     */
    @Override
    public void onError(String strDesription) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
            }
        });

    }

    /**
     * Storing the URL on the UI thread means uploadFile, which runs from a click on the same
     * thread, sees the new value.
     */
    @Override
    public void onGetFileUploadURLCallback(final String strUrl) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                URLToUpload = strUrl;
            }
        });
    }
}

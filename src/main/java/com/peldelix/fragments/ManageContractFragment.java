/*
 * Shows a form for one contract record, fills it from the server, and sends the completed form
 * back to the server. Creating the view starts two requests. One fetches an upload URL. The other
 * fetches the saved contract details, but only until one details response has filled the form.
 * Server callbacks post their work to the UI thread, where they hide the progress dialog and
 * update fields. The upload URL opens in a web view, and a local "GET_MESSAGE" broadcast marks the
 * file as uploaded and closes that page. The upload button validates every field, builds an
 * UploadContractBean, and sends it together with the base64 JPEG picked from the gallery.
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
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.PaymentURLBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadContractBean;
import com.peldelix.beans.UploadSummaryBean;
import com.peldelix.callbacks.ManageContractDetailCallback;
import com.peldelix.callbacks.UploadContractCallback;
import com.peldelix.network.GetUploadedContractDetailsCall;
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
import java.util.ArrayList;

/**
 * The fragment is its own listener for view clicks and for the callbacks of the three network
 * calls it starts.
 */
public class ManageContractFragment extends Fragment implements UploadContractCallback, ManageContractDetailCallback, View.OnClickListener {
  private BaseActivity activity;
  private UploadContractFragmentUIManager manager;
  private ArrayList<UploadSummaryBean> beanList;
  /**
   * Request code for the gallery pick. It differs from FILE_SELECT_CODE (0), so onActivityResult
   * can tell the two results apart.
   */
  private static int RESULT_LOAD_IMAGE = 1;
  /**
   * Set to true only by mMessageReceiver. isAllFieldsAvailable refuses to build the bean while it
   * is false.
   */
  boolean isFileUploaded=false;
  /**
   * Set once the contract has filled the form, so the view made again after the upload page keeps
   * what the user typed.
   */
  private boolean isContractLoaded=false;

  private static final int FILE_SELECT_CODE = 0;
  /**
   * Holds the last gallery image that decoded, compressed to JPEG and encoded as base64. It
   * becomes the contract copy in the bean.
   */
  private String ImageBinary="";
  /**
   * Filled by onGetFileUploadURLCallback. Until that response arrives, uploadFile passes the
   * initial value to the web view.
   */
  private String URLToUpload="";
  /**
   * Built anew only by isAllFieldsAvailable when every check passes. onClick then adds the session
   * values and sends it.
   */
  private UploadContractBean bean;

  public ManageContractFragment() {
  }

  public static ManageContractFragment instanceOf() {
    return new ManageContractFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Both casts require the host activity to be a SubscriptionActivity, which must also be a
    // BaseActivity.
    activity = (BaseActivity) getActivity();
    ((SubscriptionActivity)(getActivity())).showBackButton();
    getActivity().setTitle(R.string.uploadContract);
    View view = inflater.inflate(R.layout.fragment_manage_contract, null, false);
    manager = new UploadContractFragmentUIManager(view);
    activity.progressBarDialog.hide();
    manager.registerClickListeners(this);

    // The upload URL is requested on every view creation, because the broadcast pops the web view
    // and the view is then made again.
    callGetUploadFileUrl();
    if (!isContractLoaded) {
      callGetUploadContract();
    }

    // Once, though the view is made again after the upload page.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    // LocalBroadcastManager delivers only broadcasts sent inside this app process.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
            new IntentFilter("GET_MESSAGE"));

    return view;
  }

  /**
   * Any GET_MESSAGE broadcast pops the top back-stack entry, which is the web view pushed by
   * uploadFile. It then marks the file as uploaded.
   */
  private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Bundle b = intent.getExtras();
      getActivity().onBackPressed();
      isFileUploaded=true;
      Log.e("data",b.toString());
    }
  };

  @Override
  public void onDestroy() {
    // Matches the registration made in onCreateView, so the receiver does not outlive the
    // fragment.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    super.onDestroy();
  }

  private void showFileChooser() {
    Intent intent = new Intent(getActivity(), FileExplore.class);
    // The result is read in the FILE_SELECT_CODE branch of onActivityResult.
    startActivityForResult(intent, FILE_SELECT_CODE);
  }

  private void callGetUploadFileUrl() {
    ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
    SessionBean bean = new SessionBean();
    bean.setTokenId(wrapper.getTokenId());
    bean.setPasskey(wrapper.getPasskey());
    // Requires the fragment to have been created with arguments; the record id is read from
    // "strRecordId".
    new UploadContractFileCall(bean,getArguments().getString("strRecordId"),this).start();
  }

  private void callGetUploadContract(){
    ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
    SessionBean bean = new SessionBean();
    bean.setTokenId(wrapper.getTokenId());
    bean.setPasskey(wrapper.getPasskey());
    PagingBean pagingBean = new PagingBean();
    // Asks for up to 100 rows from offset 0 in one request, with both numbers sent as strings.
    pagingBean.setNumRows("100");
    pagingBean.setStartIndex("0");
    new GetUploadedContractDetailsCall(bean,pagingBean,getArguments().getString("strRecordId"),this).start();
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_uploadImage:
        uploadFile();
        break;

      case R.id.ll_winningDate:
        // The picker is given the winning-date TextView, the same view that isAllFieldsAvailable
        // reads.
        new DatePicker(manager.getTextViewWinningDate()).show(getFragmentManager(), "1");
        break;

      case R.id.btn_upload:
        // Validation also builds the bean as a side effect. The progress dialog shown below is
        // hidden by whichever upload callback answers.
        if(isAllFieldsAvailable()){
          ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
          activity.progressBarDialog.show();
          // The token id goes in as StrToken and the passkey as StrSessionId.
          bean.setStrToken(wrapper.getTokenId());
          bean.setStrSessionId(wrapper.getPasskey());
          new UploadContractCall(bean,this).start();
        }

        break;
    }
  }
  /**
   * Pushes the upload URL in a PaymentWebview through the activity's manager. The end of the
   * upload comes back as the GET_MESSAGE broadcast.
   */
  private void uploadFile() {

    PaymentURLBean paymentURLBean =new PaymentURLBean();
    paymentURLBean.setStrUrl(URLToUpload);
    ((SubscriptionActivity) (getActivity())).manager.showMessageSubSectorFragment(getFragmentManager(),  PaymentWebview.instanceOf(paymentURLBean));

  }
  /**
   * Checks the fields in a fixed order and toasts only the first one missing. For example, with a
   * winner name but no participant count, it shows pleaseEnterParticipantNo, returns false and
   * leaves bean as it was.
   */
  private boolean isAllFieldsAvailable(){
    String strWinnerName= manager.getEditTextWinnerName().getText().toString();
    String strCost= manager.getEditTextCost().getText().toString();
    String strDesc= manager.getEditTextDescription().getText().toString();
    String strDuration= manager.getEditTextDuration().getText().toString();
    String strParticipants= manager.getEditTextParticipantNo().getText().toString();
    String strWinningDate= manager.getTextViewWinningDate().getText().toString();

    if(strWinnerName==null || strWinnerName.isEmpty()){
      ToastUtil.showToast(getActivity(),R.string.pleaseEnterWinnerName);
      return false;
    }
    else if(strParticipants==null || strParticipants.isEmpty()){
      ToastUtil.showToast(getActivity(),R.string.pleaseEnterParticipantNo);
      return false;
    }
    else if(strCost==null ||strCost.isEmpty()){
      ToastUtil.showToast(getActivity(),R.string.pleaseEnterCost);
      return false;
    }
    else if(strDuration==null || strDuration.isEmpty()){
      ToastUtil.showToast(getActivity(),R.string.pleaseEnterDuration);
      return false;
    }
    else if(strDesc==null || strDesc.isEmpty()){
      ToastUtil.showToast(getActivity(),R.string.pleaseEnterMessage);
      return false;
    }
    else if(strWinningDate==null || strWinningDate.isEmpty()){
      ToastUtil.showToast(getActivity(),R.string.pleaseSelectWinningDate);
      return false;
    }
    else if(!isFileUploaded){
      ToastUtil.showToast(getActivity(),R.string.pleaseUploadFile);
      return false;
    }
    else{
    bean =new UploadContractBean();
     // The picked date gets a midnight time appended, so a date text D is sent as "D 00:00:00".
     bean.setDtWinningDate(strWinningDate+" "+"00:00:00");
     // If no gallery image has decoded yet, ImageBinary still holds its initial value.
     bean.setStrContractCopy(ImageBinary);
     bean.setStrCost(strCost);
     bean.setStrDescription(strDesc);
     bean.setStrDuration(strDuration);
     bean.setStrParticipants(strParticipants);
     bean.setStrRecordId(getArguments().getString("RecordId"));
     bean.setStrWinner(strWinnerName);
      return true;

    }

  }
  /**
   * Opens the media store's image picker; the second branch of onActivityResult handles its
   * result.
   */
  public void galleryPictureFunctionality() {
    Intent i = new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(i, RESULT_LOAD_IMAGE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Check which request we're responding to
    if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {

      String filePath = data.getStringExtra("filePath");
      String fileName = data.getStringExtra("fileName");

      // Unlike the gallery branch, data is not checked for null here, so the picker must return an
      // Intent with the filePath, fileName and file extras.
      File file = (File) data.getExtras().get("file");

      Log.d("File Path",filePath);
      Log.d("File",file.length()+"");

      manager.getTextViewUploadFile().setText(fileName);

      File myFile = new File(filePath);
      byte[] byteArray = convertFileToByteArray(myFile);

      // A file that cannot be read gives null, logged as such.
      Log.e("Byte Array File",String.valueOf(byteArray));
      Log.d("File  Name","File Name: "+fileName);
    }
    else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
      Uri selectedImage = data.getData();
      String[] filePathColumn = { MediaStore.Images.Media.DATA };
      // Asks the provider for the picked image's file path through the MediaStore DATA column.
      Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
      String picturePath = null;
      // A provider may give no cursor, no row or no file path; then nothing is decoded.
      if (cursor != null) {
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        if (cursor.moveToFirst() && columnIndex >= 0) {
          picturePath = cursor.getString(columnIndex);
        }
        cursor.close();
      }
      Bitmap bitmap = picturePath == null ? null : ((BitmapFactory.decodeFile(picturePath)));
      if (bitmap == null) {
        // The image picked before, if any, stays in ImageBinary.
        ToastUtil.showToast(activity, R.string.pleaseSelectImage);
        return;
      }
      // The image is set on the view first and then read back from its drawable. setImageBitmap
      // wraps it in a BitmapDrawable, so the cast holds.
      manager.ImageViewFarziView().setImageBitmap(bitmap);
      Bitmap shownBitmap = ((BitmapDrawable) manager.ImageViewFarziView().getDrawable()).getBitmap();
      byte[] byteArray = getBytesFromBitmap(shownBitmap);
      // NO_WRAP keeps the base64 text on one line, with no newline characters.
      ImageBinary = Base64.encodeToString(byteArray, Base64.NO_WRAP);// base64 encoded image..

    }
  }

  /**
   * Compresses to JPEG at quality 70 and returns the whole encoded image as an in-memory array.
   */
  public byte[] getBytesFromBitmap(Bitmap bitmap) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
    return stream.toByteArray();
  }
  /*
  * Modify File to Byte Array
  * @param File
  * @return array of type Bytes
  * */
  public static byte[] convertFileToByteArray(File f) {
    // Stays null if opening or reading the file throws an IOException.
    byte[] byteArray = null;
    try {
      InputStream inputStream = new FileInputStream(f);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] b = new byte[8192];
      int bytesRead = 0;

      // read returns -1 at end of file; each pass copies only the bytesRead that were filled in.
      while ((bytesRead = inputStream.read(b)) != -1) {
        bos.write(b, 0, bytesRead);
      }

      inputStream.close();
      byteArray = bos.toByteArray();
      // Logs the raw bytes decoded as UTF-8 text.
      Log.e("Byte array insisde", bos.toString("UTF-8"));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return byteArray;
  }

  /*
  * Resolve a content or file URI to a file path
  * @param Context, URIs
  * @return file path
  * */
  public static String getPath(Context context, Uri uri) throws URISyntaxException {
    if ("content".equalsIgnoreCase(uri.getScheme())) {
      String[] projection = { "_data" };
      Cursor cursor = null;
      try {

        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow("_data");
        if (cursor.moveToFirst()) {
          return cursor.getString(column_index);
        }
      } catch (Exception e) {

      }
    }
    else if ("file".equalsIgnoreCase(uri.getScheme())) {
      return uri.getPath();
    }

    return null;
  }

  @Override
  public void OnSuccessOfUploadcallback(final String desc) {
    // Each callback hops to the UI thread because it touches the dialog, toasts or views.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.progressBarDialog.hide();
        ToastUtil.showSuccessToast(activity,desc);
        // A successful upload closes this screen.
        getActivity().onBackPressed();
      }
    });
  }

  @Override
  public void onError(String desc) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.progressBarDialog.hide();
      }
    });
  }

  @Override
  public void OnFailureOfUploadcallback(final String desc) {

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.progressBarDialog.hide();
        ToastUtil.showToast(activity,desc);
      }
    });
  }

  @Override
  public void onGetFileUploadURLCallback(final String url) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.progressBarDialog.hide();
         // Stored for uploadFile. A later response overwrites the value.
         URLToUpload=url;
      }
    });
  }

  @Override
  public void getContractDetailsCallback(final UploadSummaryBean bean) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Set before the fields are filled, so a view made again later skips the details request.
        isContractLoaded=true;

        activity.progressBarDialog.hide();
        manager.getEditTextCost().setText(bean.getStrCost());
        manager.getEditTextDescription().setText(bean.getStrDescription());
        manager.getEditTextDuration().setText(bean.getStrDuration());
        // The participant count is an int, so it is concatenated with "" to turn it into text.
        manager.getEditTextParticipantNo().setText(bean.getIntParticipants()+"");
        manager.getEditTextWinnerName().setText(bean.getStrWinner());
        // The saved contract copy is shown in the file-name view.
        manager.getTextViewUploadFile().setText(bean.getStrContractCopy());
        manager.getTextViewWinningDate().setText(bean.getDtWinningDate());
      }
    });

  }

  @Override
  public void NoDataFound(String desc) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.progressBarDialog.hide();
      }
    });
  }
}

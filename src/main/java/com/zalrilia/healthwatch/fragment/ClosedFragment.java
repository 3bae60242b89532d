/*
 * Collects up to five photos of a closed health facility, compresses them, and sends them to the
 * server with the facility code, id and location. TakePhotos opens a multi-image selector, and
 * onActivityResult stores the chosen paths in AppController.mResults and starts one compression
 * task per photo, each bound to a fixed preview slot. Each task, once done, shows its preview and
 * appends the Base64 JPEG to imagesList; validate compares that list with mResults before Submit
 * builds a ClosedMaster. sendClosedData shows a progress dialog, posts through ServerCalls and
 * returns to the dashboard on success. A separate path, dispatchTakePictureIntent with
 * createMediaFile, captures a single camera photo into a FileProvider URI.
 */
package com.zalrilia.healthwatch.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.ClosedDetail;
import com.zalrilia.healthwatch.Database.ClosedMaster;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SharedPref;
import com.zalrilia.healthwatch.utils.ServerCalls;
import com.iceteck.silicompressorr.SiliCompressor;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClosedFragment extends Fragment {

    private static final int CAMERA_REQUEST_1 = 1;
    public Context context;
    /**
     * Base64 text of whichever compressed image finished most recently; each task overwrites it
     * before copying it into its own FacilityImage slot.
     */
    public String person_image_64 = null;
    /**
     * Both values are filled from SharedPref when the view is created.
     */
    public String CreatedByValue = null;
    public String UserNameValue = null;
    FragmentManager fragmentManager;
    ImageButton TakePHoto;
    LinearLayout save, back,imagesContainer;
    private ImageView ImagePreview1,ImagePreview2,ImagePreview3,ImagePreview4,ImagePreview5;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT by dispatchTakePictureIntent, where the
     * camera app writes the photo.
     */
    private Uri capturedUri = null;
    private Integer currentImage = null;
    private Integer Position = 0;
    /**
     * File URI of the most recently finished compressed image; loadPhoto displays it.
     */
    private Uri ImageUri;
    private ProgressDialog PD;
    /**
     * One Base64 slot per preview: task N writes FacilityImageN, and ClearAllImages resets all
     * five to empty strings.
     */
    public String FacilityImage1,FacilityImage2,FacilityImage3,FacilityImage4,FacilityImage5;
    String category = null;

    /**
     * Base64 images in the order their compression tasks finished, not the order they were picked;
     * Submit turns each one into a ClosedDetail.
     */
    List<String> imagesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_closed, container, false);

        fragmentManager = getFragmentManager();
        save = v.findViewById(R.id.save);
        back = v.findViewById(R.id.back);

        MainActivity.main.setTitle("Closed Health Facility");

        TakePHoto = v.findViewById(R.id.Image);

        // Image views
        ImagePreview1 = v.findViewById(R.id.imagepreview1);
        ImagePreview2 = v.findViewById(R.id.imagepreview2);
        ImagePreview3 = v.findViewById(R.id.imagepreview3);
        ImagePreview4 = v.findViewById(R.id.imagepreview4);
        ImagePreview5 = v.findViewById(R.id.imagepreview5);
        imagesContainer = v.findViewById(R.id.imagesContainer);

        // Previews start hidden, and a compression task makes its own slot visible once its image
        // is ready.
        ImagePreview1.setVisibility(View.GONE);
        ImagePreview2.setVisibility(View.GONE);
        ImagePreview3.setVisibility(View.GONE);
        ImagePreview4.setVisibility(View.GONE);
        ImagePreview5.setVisibility(View.GONE);

        // Read on every view creation, so a change of logged-in user is picked up the next time
        // this screen opens.
        CreatedByValue = new SharedPref(getContext()).GetserverID();
        UserNameValue = new SharedPref(getContext()).GetLoggedInUser();
        // Starts empty, so validate fails until at least one compression has finished.
        imagesList = new ArrayList<>();

        TakePHoto.setOnClickListener(view ->{
            // The root view is passed only so TakePhotos can take its context for the Intent.
            TakePhotos(v);
        });


        save.setOnClickListener(view -> Submit());

        back.setOnClickListener(view -> moveToDashboard());

        return v;
    }

    /**
     * Opens the multi-image selector. Its request code must match the check in onActivityResult.
     * The previous selection in AppController.mResults is passed in so it shows as preselected.
     */
    public void TakePhotos(View v){
        Intent intent=new Intent(v.getContext(), ImagesSelectorActivity.class);
        // Five matches the five preview slots and the five branches in onActivityResult.
        intent.putExtra("selector_max_image_number",5);
        intent.putExtra("selector_min_image_size", 100000); // 100K
        intent.putExtra("selector_show_camera", true);
        intent.putStringArrayListExtra("selector_initial_selected_list",AppController.mResults);
        startActivityForResult(intent,AppController.REQUEST_CODE);
    }
    /**
     * Builds and sends the record only when validate passes; otherwise a toast is shown and
     * nothing is sent.
     */
    void Submit() {
        if (validate()) {
            ClosedMaster master = new ClosedMaster();
            master.setHfmiscode(AppController.HFMISCode);
            // parseInt throws NumberFormatException if HealthFacilityValue is null or not a whole
            // number, for example "12a".
            master.setHFId(Integer.parseInt(AppController.HealthFacilityValue));

            // Without a known location the record is sent with 0.0, 0.0 rather than leaving the
            // coordinates unset.
            if (AppController.location != null) {
                master.setLattitude(AppController.location.getLatitude());
                master.setLongitude(AppController.location.getLongitude());
            } else {
                master.setLattitude(0.0);
                master.setLongitude(0.0);
            }

            List<ClosedDetail> Childlist = new ArrayList<>();

            // Each ClosedDetail's ImagePath receives the Base64 JPEG text from imagesList, not a
            // file path; three finished images give three children.
            for(int i = 0;i<imagesList.size();i++){
                ClosedDetail closedDetail = new ClosedDetail();
                closedDetail.ImagePath = imagesList.get(i);
                Childlist.add(closedDetail);
            }
            master.setClosedhfchild(Childlist);


            sendClosedData(master);
            // Runs as soon as the request has been started, not after the reply.
            // AppController.mResults is left as is, so validate fails again until a new selection
            // finishes compressing.
            ClearAllImages();
        } else {
            Toast.makeText(MainActivity.main, "Please select facility Images", Toast.LENGTH_SHORT).show();
        }

    }

    void sendClosedData(ClosedMaster master) {
        // A new dialog is made on every call; the callbacks below dismiss this same instance.
        PD = new ProgressDialog(getActivity());
        PD.setMessage("Saving Record, Please Wait...");

        if (!PD.isShowing()) {
            PD.show();
        }
        ServerCalls.getInstance().SaveClosedData(master, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                // Err "N" means saved: dismiss, show the popup and leave. "Y" shows the server's
                // Res text, and any other value shows Res prefixed with Failed to save.
                if (response.getErr().equals("N")) {
                    PD.dismiss();
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Success", "Data Saved Successfully", "-", "Ok", "thumbs.json", MainActivity.main.getResources().getColor(R.color.green_700), -1, true, new AppController.OnPopupResult() {
                        @Override
                        public void onNegative() {

                        }

                        @Override
                        public void onPositive() {

                        }
                    });
                    // The reply can arrive after the user has left, and moveToDashboard calls
                    // getActivity(), which is null once the fragment is detached.
                    if (isAdded()) moveToDashboard();
                } else {
                    PD.dismiss();
                    if (response.getErr().equals("Y")) {
                        Toast.makeText(MainActivity.main, response.getRes(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.main, " Failed to save" + response.getRes(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int status, String Message) {
                PD.dismiss();
                // Message comes from ServerCalls and is shown unchanged.
                Toast.makeText(MainActivity.main, Message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces whatever is in content_frame with a new DashboardFragment. If the activity has
     * already saved its state, commit throws IllegalStateException; it is caught and nothing
     * changes on screen.
     */
    void moveToDashboard() {
        DashboardFragment hl = new DashboardFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        try {
            ft.replace(R.id.content_frame, hl, "Dashboard Fragment");
            ft.commit();
        } catch (IllegalStateException e) {

        }
    }


    /**
     * Counts only images whose compression task has already finished, so it holds only once every
     * selected photo has been compressed.
     */
    public boolean validate() {
        // Example: 3 picked and 2 finished gives 2 == 3, which is false; with nothing picked, a
        // size of 0 fails the first test.
        if (imagesList.size() >= 1 && imagesList.size() == AppController.mResults.size()){
            return true;
        } else {
            return false;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only selector results are handled here; other request codes, such as the one
        // dispatchTakePictureIntent passes, go straight to super.
        if (requestCode == AppController.REQUEST_CODE) {
            // Previews and imagesList are cleared even when the user cancels, while mResults keeps
            // the old selection, so validate then fails until a new pick completes.
            ClearAllImages();
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the shared selection with the selector's paths; the next TakePhotos
                // call preselects them.
                AppController.mResults=data.getStringArrayListExtra("selector_results");
                StringBuffer sb=new StringBuffer();
                sb.append(String.format("Totally %d images selected:", AppController.mResults.size()))
                        .append("\n");
                for(String result:AppController.mResults){
                    sb.append(result)
                            .append("\n");
                }

                // Starts one task per picked image, task N for path N-1, each writing into
                // Pictures/ems/images; a count outside 1 to 5 starts none. For 3 picks, tasks 1, 2
                // and 3 run and later fill slots 1 to 3.
                if (AppController.mResults.size() == 1) {
                    new ImageCompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(0),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                } else if(AppController.mResults.size() == 2){
                    new ImageCompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(0),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image2CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(1),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                }
                else if(AppController.mResults.size() == 3){
                    new ImageCompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(0),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image2CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(1),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image3CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(2),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                }
                else if(AppController.mResults.size() == 4){
                    new ImageCompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(0),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image2CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(1),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image3CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(2),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image4CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(3),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                } else if(AppController.mResults.size() == 5){
                    new ImageCompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(0),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image2CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(1),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image3CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(2),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image4CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(3),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                    new Image5CompressionAsyncTask(MainActivity.main).execute(AppController.mResults.get(4),
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/" + "ems" + "/" + "images");
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    void ClearAllImages(){

        // A fresh list is assigned rather than the old one being cleared, so the Childlist already
        // built for a ClosedMaster keeps its contents.
        imagesList = new ArrayList<>();

        ImagePreview1.setImageDrawable(null);
        ImagePreview2.setImageDrawable(null);
        ImagePreview3.setImageDrawable(null);
        ImagePreview4.setImageDrawable(null);
        ImagePreview5.setImageDrawable(null);

        // Slots become empty strings, not null.
        FacilityImage1 = "";
        FacilityImage2 = "";
        FacilityImage3 = "";
        FacilityImage4 = "";
        FacilityImage5 = "";
        ImagePreview1.setVisibility(View.GONE);
        ImagePreview2.setVisibility(View.GONE);
        ImagePreview3.setVisibility(View.GONE);
        ImagePreview4.setVisibility(View.GONE);
        ImagePreview5.setVisibility(View.GONE);
    }

    /**
     * Shows ImageUri, the last image compressed, in an untitled dialog with a transparent
     * background; any dialog_id other than 1 shows an empty image view.
     */
    private void loadPhoto(int dialog_id) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        ImageView img = new ImageView(getContext());
        if (dialog_id == 1) img.setImageURI(ImageUri);
        dialog.addContentView(img, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 25 and returns Base64 text; DEFAULT mode
     * wraps the output with newlines. Any exception is printed and null is returned, including the
     * one that follows when decodeFile yields a null bitmap for an unreadable file.
     */
    public static String getFileToByte(String filePath) {
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 25, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }
    /**
     * Opens the camera app to write a full-size photo into a new file, and pos becomes the request
     * code seen in onActivityResult. Nothing is started if no camera activity exists or the file
     * cannot be created.
     */
    public void dispatchTakePictureIntent(Integer pos) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(MainActivity.main.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createMediaFile(TYPE_IMAGE);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.d("abc", "Error occurred while creating the file");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException.
                capturedUri = FileProvider.getUriForFile(MainActivity.main,
                        "com.zalrilia.healthwatch.fileprovider",
                        photoFile);
                Log.d("abc", "Log1: " + capturedUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                startActivityForResult(takePictureIntent, pos);
            }
        } else {
            Log.d("lol", "Log1: " );
        }





    }

    /**
     * Absolute path of the last file created by createMediaFile.
     */
    private String mCurrentPhotoPath;

    // Create a temp file for a captured image or video in the public Pictures or Movies directory
    private File createMediaFile(int type) throws IOException {
        // Gives names like JPEG_<yyyyMMdd_HHmmss>_ followed by the digits createTempFile adds and
        // then .jpg, so two calls in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String prefix = (type == TYPE_IMAGE) ? "JPEG_" : "VID_";
        String fileName = prefix + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory((type == TYPE_IMAGE) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);

        // The mkdirs result is not checked; if the directory still does not exist, createTempFile
        // throws IOException to the caller.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File mediaFile = File.createTempFile(fileName, (type == TYPE_IMAGE ? ".jpg" : ".mp4"), storageDir);
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        Log.d("abc", "mCurrentPhotoPath: " + mCurrentPhotoPath);

        return mediaFile;

    }

    // IMAGE COMPRESSION ASYNCTASK
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Set by onActivityResult to MainActivity.main; used for SiliCompressor and for loading
         * the preview.
         */
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... args) {
            // args[0] is the picked image path and args[1] the output directory; the returned
            // value is the path of the compressed copy.
            String filePath = SiliCompressor.with(mContext).compress(args[0], new File(args[1]));
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            // Runs on the main thread: converts the compressed file to Base64 for slot 1, shows
            // preview 1 and appends to imagesList, which is what lets validate pass.
            File imageFile = new File(compressedFilePath);
            ImageUri = Uri.fromFile(imageFile);
            person_image_64 = getFileToByte(imageFile.getPath());

            FacilityImage1 = person_image_64;
            ImagePreview1.setVisibility(View.VISIBLE);
            imagesList.add(FacilityImage1);
            loadPreview(ImageUri,ImagePreview1);
        }

        void loadPreview(Uri uri,ImageView ImagePreview) {

            try {
                // The task's own context, not the fragment's, which is null once the fragment is
                // detached; a task may finish after the user has left.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                Glide.with(mContext).load(bitmap).centerCrop().into(ImagePreview);

            } catch(IOException E){
                E.printStackTrace();
            }
        }
    }
    /**
     * Same steps as ImageCompressionAsyncTask, but it fills FacilityImage2 and preview 2; tasks 3,
     * 4 and 5 do the same for their own slots.
     */
    class Image2CompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public Image2CompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... args) {
            String filePath = SiliCompressor.with(mContext).compress(args[0], new File(args[1]));
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            // ImageUri and person_image_64 are shared with the other tasks, so whichever finishes
            // last leaves its values there.
            ImageUri = Uri.fromFile(imageFile);
            person_image_64 = getFileToByte(imageFile.getPath());

            FacilityImage2 = person_image_64;
            loadPreview(ImageUri,ImagePreview2);
            ImagePreview2.setVisibility(View.VISIBLE);
            // The image is appended only on completion, so imagesList grows in finishing order: if
            // task 2 finishes before task 1, the list is [image2, image1].
            imagesList.add(FacilityImage2);

        }

        void loadPreview(Uri uri,ImageView ImagePreview) {

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                Glide.with(mContext).load(bitmap).centerCrop().into(ImagePreview);

            } catch(IOException E){
                E.printStackTrace();
            }
        }
    }
    /**
     * Fills FacilityImage3 and preview 3.
     */
    class Image3CompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public Image3CompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... args) {
            String filePath = SiliCompressor.with(mContext).compress(args[0], new File(args[1]));
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            ImageUri = Uri.fromFile(imageFile);
            person_image_64 = getFileToByte(imageFile.getPath());

            FacilityImage3 = person_image_64;
            loadPreview(ImageUri,ImagePreview3);
            ImagePreview3.setVisibility(View.VISIBLE);
            imagesList.add(FacilityImage3);

        }

        void loadPreview(Uri uri,ImageView ImagePreview) {

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                Glide.with(mContext).load(bitmap).centerCrop().into(ImagePreview);

            } catch(IOException E){
                E.printStackTrace();
            }
        }
    }
    /**
     * Fills FacilityImage4 and preview 4.
     */
    class Image4CompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public Image4CompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... args) {
            String filePath = SiliCompressor.with(mContext).compress(args[0], new File(args[1]));
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            ImageUri = Uri.fromFile(imageFile);
            person_image_64 = getFileToByte(imageFile.getPath());

            FacilityImage4 = person_image_64;
            loadPreview(ImageUri,ImagePreview4);
            ImagePreview4.setVisibility(View.VISIBLE);
            imagesList.add(FacilityImage4);
        }

        void loadPreview(Uri uri,ImageView ImagePreview) {

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                Glide.with(mContext).load(bitmap).centerCrop().into(ImagePreview);

            } catch(IOException E){
                E.printStackTrace();
            }
        }
    }
    /**
     * Fills FacilityImage5 and preview 5.
     */
    class Image5CompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public Image5CompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... args) {
            String filePath = SiliCompressor.with(mContext).compress(args[0], new File(args[1]));
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            ImageUri = Uri.fromFile(imageFile);
            person_image_64 = getFileToByte(imageFile.getPath());

            FacilityImage5 = person_image_64;
            loadPreview(ImageUri,ImagePreview5);
            ImagePreview5.setVisibility(View.VISIBLE);
            imagesList.add(FacilityImage5);
        }

        void loadPreview(Uri uri,ImageView ImagePreview) {

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                Glide.with(mContext).load(bitmap).centerCrop().into(ImagePreview);

            } catch(IOException E){
                E.printStackTrace();
            }
        }
    }


    /**
     * Same as the inner versions, which resolve through the task's context: MainActivity.main, so
     * it does not depend on this fragment still being attached.
     */
    void loadPreview(Uri uri,ImageView ImagePreview) {
        try {
            // getBitmap decodes the whole image at full size before Glide scales and center-crops
            // it into the view.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(MainActivity.main.getContentResolver(), uri);
            Glide.with(MainActivity.main).load(bitmap).centerCrop().into(ImagePreview);

        } catch(IOException E){
            E.printStackTrace();
        }
    }

    /**
     * Offers only Take Photo and Cancel; Take Photo opens the camera with request code 0.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = { "Take Photo", "Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your profile picture");
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                dispatchTakePictureIntent(0);
            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * In createMediaFile this value selects a JPEG in Pictures; any other value gives an MP4 in
     * Movies.
     */
    private static final int TYPE_IMAGE = 1;





}

/*
 * Runs the screen where a user uploads a video to the backend. onCreate styles the status bar,
 * wires the buttons and calls loadCategories, which fills the category spinner and the shared
 * categories list with a placeholder at index 0. Picking a file goes through a chooser whose
 * result lands in onActivityResult, which stores the uri, display name and size in fields. The
 * upload button reads those fields, validates the form in a fixed order and calls uploadVideo.
 * uploadVideo sends multipart text parts plus a streamed file body that drives a non-cancelable
 * progress dialog, and keeps the Retrofit call so the dialog's cancel button can stop it.
 */
package com.lorrilio.videostatus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.UploadProgressBinding;
import com.lorrilio.videostatus.databinding.UploadVideoBinding;
import com.lorrilio.videostatus.model.ResultResponse;
import com.lorrilio.videostatus.model.VideoCategory;
import com.lorrilio.videostatus.model.VideoCategoryListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Form for uploading a video: name, email, title, language, a category from the backend and a
 * picked video file, sent with a progress dialog that can cancel the upload.
 */
public class UploadVideoActivity extends AppCompatActivity {

    /**
     * Set once in onCreate by setContentView. Every listener and callback reaches the views
     * through it.
     */
    UploadVideoBinding binding;

    /**
     * Points at this activity. It is assigned at the top of onCreate, before playSound,
     * loadCategories or any listener can use it.
     */
    Activity activity;

    /**
     * Request code for the video chooser. onActivityResult only acts on results that carry this
     * value.
     */
    int pickVideoRequestCode = 101;

    /** Index 0 is the "Select category" entry, the rest come from getCategories. */
    ArrayList<VideoCategory> categories = new ArrayList<>();

    /**
     * Null until a file is picked. The upload button refuses to upload while it is null.
     */
    Uri videoUri;
    /**
     * Name sent as the multipart file name and shown in the form and the progress dialog.
     */
    String videoName;
    /**
     * Byte length from the provider, or -1 when no size was read. It is used both as the body
     * length and as the percent divisor.
     */
    long videoSize = -1;

    /**
     * Kept in a field so the dialog's cancel listener can cancel the same call that enqueue
     * started.
     */
    Call<ResultResponse> uploadCall;

    /**
     * Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when the
     * name is unknown, and then the height stays 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Plays a short raw sound only when the user's sound setting is on. Each tap creates its own
     * MediaPlayer, released when playback completes.
     */
    public void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundId);
            try {
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception ex) {
                // Any exception from starting playback is only logged, so a sound failure never
                // stops the click action that follows.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the category-loading indicator while the request is in flight, and hides it again in
     * both callbacks.
     */
    private void showProgress(boolean show) {
        binding.layoutVideoCatProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches categories when the network is up. Any non-success result, failure or missing
     * network shows the no-internet panel, whose try-again button hides it and calls this method
     * again.
     */
    private void loadCategories() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showProgress(true);
            ApiClients.createApiV5Client().create(ApiService.class).getCategories().enqueue(new Callback<VideoCategoryListResponse>() {
                @Override
                public void onResponse(Call<VideoCategoryListResponse> call, Response<VideoCategoryListResponse> response) {
                    showProgress(false);
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        // Clearing first keeps a retry from adding a second placeholder or
                        // duplicate categories.
                        categories.clear();
                        // The placeholder takes index 0, so spinner position n matches
                        // categories.get(n). The upload check rejects position 0.
                        categories.add(new VideoCategory(0, getString(R.string.string_select_category)));
                        categories.addAll(response.body().getData());
                        // Names are copied in list order so the adapter positions line up with the
                        // categories list.
                        ArrayList<String> names = new ArrayList<>();
                        for (VideoCategory category : categories) {
                            names.add(category.getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        binding.spVideoCategory.setAdapter(adapter);
                    } else {
                        binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<VideoCategoryListResponse> call, Throwable t) {
                    Log.e("UploadCategory>>>", Log.getStackTraceString(t));
                    showProgress(false);
                    binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picked video as a request body. Each chunk written to the connection moves the dialog's
     * progress bar.
     */
    private RequestBody videoBody(final Uri uri, final long size, final UploadProgressBinding progressBinding) {
        // OkHttp calls these methods on its own thread when the multipart body is written, not
        // when it is built.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("video/*");
            }

            @Override
            public long contentLength() {
                // With the size unknown this returns -1, which OkHttp reads as an unknown content
                // length.
                return size;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is reopened from the uri on each writeTo call and closed by
                // try-with-resources, even when the connection fails mid-write.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, read);
                        written += read;
                        // written is a long, so 100 * written can't overflow for large files. For
                        // example, 8192 bytes of a 40960-byte file gives 819200 / 40960 = 20. An
                        // unknown size keeps the bar at 0.
                        final int percent = size > 0 ? (int) (100 * written / size) : 0;
                        // writeTo runs off the main thread, so each progress update is posted to
                        // the UI thread before it touches the view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBinding.progressBar.setProgress(percent);
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Builds and sends one upload. The dialog is shown and the upload button disabled until a
     * callback runs, so a second tap can't start a parallel upload.
     */
    private void uploadVideo(String name, String email, String title, String language, int categoryId) {
        // Inflated with a null parent and not attached, because the Dialog becomes its parent
        // through setContentView.
        final UploadProgressBinding progressBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_upload_file, null, false);
        final Dialog uploadDialog = new Dialog(activity, R.style.MyAlertDialog);
        uploadDialog.setContentView(progressBinding.getRoot());
        // Back presses and outside taps can't close the dialog, so the cancel layout is the only
        // way to stop an upload before it ends.
        uploadDialog.setCancelable(false);
        progressBinding.videoNameText.setText(videoName);
        uploadDialog.show();

        // Each form field travels as its own plain-text part. The category id is turned into its
        // decimal string, for example 7 becomes "7".
        MediaType text = MediaType.parse("text/plain");
        uploadCall = ApiClients.createApiV5Client().create(ApiService.class).uploadVideo(
                RequestBody.create(text, name), RequestBody.create(text, email), RequestBody.create(text, title),
                RequestBody.create(text, language), RequestBody.create(text, "" + categoryId),
                MultipartBody.Part.createFormData("video", videoName, videoBody(videoUri, videoSize, progressBinding)));
        // Turned back on in both onResponse and onFailure, so every way the call can end releases
        // the button.
        binding.cvUploadFileServer.setEnabled(false);
        progressBinding.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                // Cancelling makes Retrofit report onFailure with isCanceled true. That callback
                // re-enables the button and skips the error toast.
                uploadCall.cancel();
                uploadDialog.dismiss();
            }
        });
        uploadCall.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                uploadDialog.dismiss();
                binding.cvUploadFileServer.setEnabled(true);
                // Success needs an HTTP 2xx, a parsed body and a result equal to "success". This
                // check is case-sensitive, while the category check uses equalsIgnoreCase.
                if (response.isSuccessful() && response.body() != null && "success".equals(response.body().getResult())) {
                    // Leaves the form after a successful upload. The toast still shows because it
                    // is tied to the application window.
                    onBackPressed();
                    Toast.makeText(activity, R.string.string_video_uploaded_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getString(R.string.string_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                Log.e("UploadVideo>>>", Log.getStackTraceString(t));
                uploadDialog.dismiss();
                binding.cvUploadFileServer.setEnabled(true);
                // A cancel is the user's own choice, so only other failures are reported.
                if (!call.isCanceled()) {
                    Toast.makeText(activity, getString(R.string.string_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickVideoRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            // The last path segment stands in for the name when the provider returns no row.
            videoName = videoUri.getLastPathSegment();
            // The default projection includes OpenableColumns when the provider supports them, and
            // the cursor is closed by try-with-resources.
            try (Cursor cursor = getContentResolver().query(videoUri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    videoName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    videoSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                }
            }
            binding.tvPickedVideoName.setText(videoName);
            // A new pick clears the "video required" error left by an earlier tap on upload.
            binding.tvVideoError.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        // KitKat (API 19) can only make the status bar translucent. A tint view of status-bar
        // height is added to the decor view to color it, while API 21 and later set the color
        // directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBarTintView = new View(this);
            statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this)));
            ((ViewGroup) window.getDecorView()).addView(statusBarTintView);
            statusBarTintView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_video);

        // On KitKat the translucent bar overlaps the content, so the layout's statusBar spacer is
        // sized to the bar height and shown to push the content down.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            binding.statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        binding.toolbarMain.toolbarTitle.setText(getString(R.string.upload_a_video));
        binding.toolbarMain.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        binding.layoutNoInternet.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.layoutNoInternet.rootLayout.setVisibility(View.GONE);
                loadCategories();
            }
        });
        // Starts the first category load. The spinner stays empty until it succeeds, so its
        // position is -1 and the upload check rejects it.
        loadCategories();

        binding.cvPickVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                // Any app that can return video content may answer the chooser. The result comes
                // back through onActivityResult.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.string_video_required)), pickVideoRequestCode);
            }
        });

        binding.cvUploadFileServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                // All errors are cleared before checking, so only the current first failure stays
                // visible.
                String strUserName = binding.etVideoName.getText().toString();
                String strUserMail = binding.etVideoEmail.getText().toString();
                String strTitle = binding.etVideoTitle.getText().toString();
                String strLanguage = binding.etVideoLanguage.getText().toString();
                int position = binding.spVideoCategory.getSelectedItemPosition();
                binding.tiVideoName.setError(null);
                binding.tiVideoEmail.setError(null);
                binding.tiVideoTitle.setError(null);
                binding.tiVideoLanguage.setError(null);
                binding.tvVideoCategoryError.setVisibility(View.GONE);

                // As in the request form, only the first failing check is reported per tap.
                if (TextUtils.isEmpty(strUserName)) {
                    binding.tiVideoName.setError(getString(R.string.string_required));
                    binding.etVideoName.requestFocus();
                } else if (TextUtils.isEmpty(strUserMail)) {
                    binding.tiVideoEmail.setError(getString(R.string.string_required));
                    binding.etVideoEmail.requestFocus();
                } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(strUserMail).matches()) {
                    binding.tiVideoEmail.setError(getString(R.string.string_email_not_valid));
                    binding.etVideoEmail.requestFocus();
                } else if (TextUtils.isEmpty(strTitle)) {
                    binding.tiVideoTitle.setError(getString(R.string.string_required));
                    binding.etVideoTitle.requestFocus();
                } else if (TextUtils.isEmpty(strLanguage)) {
                    binding.tiVideoLanguage.setError(getString(R.string.string_required));
                    binding.etVideoLanguage.requestFocus();
                } else if (position <= 0) {
                    binding.tvVideoCategoryError.setText(R.string.string_category_required);
                    binding.tvVideoCategoryError.setVisibility(View.VISIBLE);
                } else if (videoUri == null) {
                    binding.tvVideoError.setText(R.string.string_video_required);
                    binding.tvVideoError.setVisibility(View.VISIBLE);
                } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, getString(R.string.string_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    // position is at least 1 here and indexes the same list the spinner was built
                    // from, so get(position) returns the chosen category's id.
                    uploadVideo(strUserName, strUserMail, strTitle, strLanguage, categories.get(position).getId());
                }
            }
        });
    }
}

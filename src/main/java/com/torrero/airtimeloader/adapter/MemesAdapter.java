/*
 * Shows meme images loaded by Picasso, each with share and download buttons that act on the bitmap
 * currently drawn in the row's ImageView. Both buttons first call checkStoragePermission. Download
 * writes a JPEG into Pictures/Loadup_memes: through MediaStore on Android 10 and later, or as a
 * file in the public Pictures folder on older versions. Share inserts the bitmap into MediaStore
 * to get a URI and offers it through a chooser. Saving runs on the calling thread behind a
 * non-cancelable progress dialog.
 */
package com.torrero.airtimeloader.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.MemeData;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class MemesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public List<MemeData> memes;

    public MemesAdapter(Activity activity, List<MemeData> memes) {
        try {
            this.memes = memes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity = activity;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public ImageView share, download;

        public MyViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.wallpaper_image);
            share = v.findViewById(R.id.share_meme);
            download = v.findViewById(R.id.download_meme);
        }

        @Override
        public void onClick(View v) {
            getAbsoluteAdapterPosition();
        }
    }

    /**
     * Returns whether a share or save may go on now. With the permission granted, it returns true.
     * Without it, API 23 to 28 asks the user and returns false, so the tap must be repeated after
     * granting. API 29 and later returns true without it, and below 23 returns false. For example,
     * an API 30 device without the permission gets true.
     */
    public final boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Toast.makeText(activity, "request permission", Toast.LENGTH_LONG).show();
                // The activity receives 9 back as the request code in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 9);

                return false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Scoped storage: MediaStore writes need no storage permission
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The file name is displayName plus extension; for example, "meme_42" and ".jpg" give
     * meme_42.jpg. The caller passes JPEG with "image/jpeg" so the format and MIME type agree.
     * Both branches and the catch dismiss the progress dialog.
     */
    public final void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, String mimeType, String displayName, String extension) {
        Log.i("texting", "entered store");
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Please Wait", true);
        progressDialog.setCancelable(false);
        try {
            ContentResolver resolver = activity.getContentResolver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName + extension);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Loadup_memes");
                // IS_PENDING 1 hides the new entry from other apps until its bytes are written; it
                // is reset to 0 after the stream closes.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                String[] proj = {MediaStore.Images.Media.DATA};
                String filePath;
                Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);

                cursor.moveToFirst();

                filePath = "/storage/emulated/0/Pictures/Loadup_memes/" + displayName + extension;
                cursor.close();

                OutputStream fos = resolver.openOutputStream(uri);
                // Quality 100 is the highest setting for lossy formats such as JPEG; PNG ignores
                // it.
                bitmap.compress(compressFormat, 100, fos);
                fos.close();
                // Clearing the values first means the update changes only IS_PENDING.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);


                resolver.update(uri, contentValues, null, null);
                Log.i("texting", "bitmap saved above 29");

                progressDialog.dismiss();


            } else {
                Log.i("texting", "bitmap saved under 29");

                // Builds the public Pictures folder plus Loadup_memes; mkdirs does nothing if the
                // folder already exists.
                File imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File image = new File(imagesDir + "/Loadup_memes");
                image.mkdirs();
                File file = new File(image, displayName + extension);

                String filePath = file.getAbsolutePath();
                OutputStream fos = new FileOutputStream(file);
                bitmap.compress(compressFormat, 100, fos);
                fos.close();
                Uri uri2 = Uri.fromFile(file);
                // Asks the media scanner to index the new file so that gallery apps can list it.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri2));

                progressDialog.dismiss();

                Log.i("texting", "bitmap saved under 29");
            }

            Toast.makeText(activity, "Saved in Pictures", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Log.d("texting", String.valueOf(e.getMessage()));
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds the bitmap to the device's image store, titled "meme_share", and
        // returns its content URI as a string, so each share adds a new entry.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "meme_share", null);
        return Uri.parse(path);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (memes == null) {
            return 0;
        }
        return memes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MemeData meme = memes.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Clearing first stops a recycled row from showing the previous meme; the placeholder
        // shows until Picasso delivers the new image.
        viewHolder.image.setImageBitmap(null);
        Picasso.with(activity).load(meme.getPath()).placeholder(R.drawable.placeholder).into(viewHolder.image);

        // The drawing cache lets both buttons take the bitmap the ImageView has drawn, so they act
        // on what the row shows.
        viewHolder.image.setDrawingCacheEnabled(true);
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bitmap mBitmap = viewHolder.image.getDrawingCache();
                if (!checkStoragePermission())
                    return;
                share_bitMap_to_Apps(mBitmap);

            }
        });

        viewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bitmap mBitmap = viewHolder.image.getDrawingCache();
                if (!checkStoragePermission())
                    return;
                // Each download is named by the current time in milliseconds, for example
                // meme_1234.jpg.
                String displayName = "meme_" + System.currentTimeMillis();
                saveBitmap(mBitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", displayName, ".jpg");
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the row is not attached because the RecyclerView
        // adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meme, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * The stream URI comes from getImageUri; if no activity can show the chooser, the exception is
     * only logged.
     */
    public void share_bitMap_to_Apps(Bitmap mBitmap) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, getImageUri(activity, mBitmap));
        try {
            activity.startActivity(Intent.createChooser(share, "Share Meme"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets the user draw a signature with a finger, saves it as a PNG and returns its path to the
 * caller. SignatureView draws touch strokes into an off-screen bitmap, using the activity's shared
 * paint. Save first makes sure both storage permissions are granted, asking for any that are
 * missing with request code 2. saveSignature then snapshots the container layout, writes the PNG
 * named after the "IMEI" extra, and finishes with RESULT_OK and "SignatureImagePath". Reset swaps
 * in a fresh SignatureView, discarding all strokes.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixneno.powerprotectorlockerkeygen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TakeSignatureActivity extends AppCompatActivity {

    /**
     * SignatureView reads this paint in onDraw and touchUp, so it must be configured before the
     * first stroke is drawn.
     */
    public Paint paint;
    public ImageView backImage;
    public TextView titleText;
    public Button saveButton, resetButton;
    public LinearLayout signatureLayout;
    public SignatureView signatureView;
    public String imei = "";
    public Bitmap bitmap;
    public File file;
    /**
     * Both entries are checked before saving. The request code 2 used with them links the prompt
     * to onRequestPermissionsResult.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Snapshots the whole signature layout, not only the view's bitmap. Bitmap.createBitmap copies
     * the cached image, so the copy survives turning the drawing cache off.
     */
    public final void saveSignature() {
        signatureLayout.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(signatureLayout.getDrawingCache());
        signatureLayout.setDrawingCacheEnabled(false);
        boolean saved = false;
        try {
            // On Android 11 and later the file goes to the public Pictures directory, and before
            // that to the app's external cache directory. For example, an IMEI extra of 12345
            // gives 12345.png.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + imei + ".png");
            } else {
                file = new File(getExternalCacheDir() + File.separator + imei + ".png");
            }
            // Any old file with the same name is removed first, leaving one file per IMEI value.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
            }
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 50 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, ostream);
            ostream.flush();
            ostream.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success needs the write to have finished and the file to exist; errors while writing are
        // caught and only logged.
        if (saved && file.exists()) {
            Intent data = new Intent();
            data.putExtra("SignatureImagePath", file.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.FileNotExists), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        boolean allGranted = false;
        // The actual permission state is checked again instead of reading grantResults. allGranted
        // is set only if the loop gets through every entry, so with write granted and read denied
        // it stops at index 1 and shows the toast.
        if (requestCode == 2) {
            int index = 0;
            while (true) {
                if (index >= permissions.length) {
                    allGranted = true;
                    break;
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[index]) == PackageManager.PERMISSION_GRANTED) {
                    index++;
                } else {
                    break;
                }
            }
            if (!allGranted) {
                Toast.makeText(getApplicationContext(), getString(R.string.StoragePermissionRequired), Toast.LENGTH_LONG).show();
            } else {
                saveSignature();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_take_signature);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.Title);
        titleText.setText(getString(R.string.AddSignature));
        signatureLayout = findViewById(R.id.SignatureLay);
        saveButton = findViewById(R.id.Save);
        resetButton = findViewById(R.id.Reset);
        imei = getIntent().getStringExtra("IMEI");
        // Paint setup below still runs before the view's first draw, because onDraw is called only
        // after layout.
        signatureView = new SignatureView(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
        signatureLayout.addView(signatureView);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // Only the missing permissions are requested; when none are missing the signature
                // is saved at once.
                if (missing.size() > 0) {
                    ActivityCompat.requestPermissions(TakeSignatureActivity.this, missing.toArray(new String[missing.size()]), 2);
                } else {
                    saveSignature();
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the old view discards its bitmap. The new view gets a blank bitmap when
                // it is laid out and onSizeChanged runs.
                signatureLayout.removeAllViews();
                signatureView = new SignatureView(TakeSignatureActivity.this);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(8f);
                signatureLayout.addView(signatureView);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home (up) action closes the screen without a result.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The path holds only the stroke in progress. When the finger lifts, that stroke is drawn into
     * the bitmap and the path is reset, so the bitmap collects every finished stroke.
     */
    public class SignatureView extends View {
        public Bitmap bitmap;
        public Canvas canvas;
        public Path path = new Path();
        public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
        public float x, y;
        public Paint circlePaint = new Paint();
        public Path circlePath = new Path();

        public SignatureView(Context context) {
            super(context);
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLACK);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(2f);
        }

        @Override
        public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            // A size change creates a new blank bitmap, so strokes drawn before it are lost.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws in order: finished strokes, then the current stroke, then the circle under the
            // finger.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, bitmapPaint);
            canvas.drawPath(path, paint);
            canvas.drawPath(circlePath, circlePaint);
        }

        private void touchMove(float newX, float newY) {
            float dx = Math.abs(newX - x);
            float dy = Math.abs(newY - y);
            // Moves smaller than 4 px on both axes are ignored: (100,100) to (102,103) adds
            // nothing, while (100,100) to (105,100) adds a segment. quadTo uses the previous point
            // as the control and the midpoint as the end, which smooths the line.
            if (dx >= 4.0f || dy >= 4.0f) {
                path.quadTo(x, y, (x + newX) / 2.0f, (y + newY) / 2.0f);
                x = newX;
                y = newY;
                circlePath.reset();
                // A 30 px circle follows the last accepted point and is cleared when the finger
                // lifts.
                circlePath.addCircle(x, y, 30.0f, Path.Direction.CW);
            }
        }

        private void touchUp() {
            // lineTo fills the gap between the last midpoint and the final point. A tap without
            // movement gives a zero-length line that the round cap draws as a dot.
            path.lineTo(x, y);
            circlePath.reset();
            canvas.drawPath(path, paint);
            path.reset();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.reset();
                    path.moveTo(x, y);
                    this.x = x;
                    this.y = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp();
                    break;
                // Other actions are consumed without a redraw.
                default:
                    return true;
            }
            invalidate();
            // Returning true for ACTION_DOWN is what keeps the MOVE and UP events of the same
            // gesture coming to this view.
            return true;
        }
    }
}

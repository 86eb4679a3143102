/*
 * Shows every status image as a slide, in the order img_status_download.getListFiles returns them,
 * and opens at the position in the "filePosition" extra. The slides are added in list order, so a
 * slider position is also an index into statusImages, and the download item uses this to pick the
 * file on screen. Auto-cycling stops in onStop and starts again in onRestart. A download copies
 * the file byte for byte into the folder named after the app_name string and reports the outcome
 * in a toast.
 */
package com.sylevan.allvideodownload;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Full-screen slider over the status images, opened at the tapped one; the menu's download copies
 * the image on screen into the app folder.
 */
public class img_fullscreenimageopen extends AppCompatActivity {
    SliderLayout imgslidder;
    /**
     * Index i is slide i, since the slides are added from this list in order.
     */
    ArrayList<File> statusImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreenimageopen);

        // Only the position is passed, so the list is built again exactly as the grid built it.
        statusImages = img_status_download.getListFiles(new File(Environment.getExternalStorageDirectory(), "/WhatsApp/Media/.Statuses/"));
        imgslidder = findViewById(R.id.slidder_view);
        for (File image : statusImages) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.description(image.getName())
                    .image(image)
                    .setScaleType(BaseSliderView.ScaleType.CenterInside);
            imgslidder.addSlider(textSliderView);
        }
        imgslidder.setPresetTransformer(SliderLayout.Transformer.Background2Foreground);
        imgslidder.setDuration(2000);
        imgslidder.setPresetIndicator(SliderLayout.PresetIndicators.Right_Top);
        // With no extra the viewer opens at the first image, position 0.
        imgslidder.setCurrentPosition(getIntent().getIntExtra("filePosition", 0));
    }

    @Override
    protected void onStop() {
        // Keeps the slides from turning while the screen is hidden.
        imgslidder.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so this resumes the cycling that onStop paused and is
        // not reached on first creation.
        imgslidder.startAutoCycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.img_vid_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.download) {
            // Position 1 gives the second file of the list, the one whose name is the current
            // slide's description.
            File image = statusImages.get(imgslidder.getCurrentPosition());
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            // The result is ignored: an existing folder makes mkdirs return false, and a folder
            // that cannot be made surfaces as an IOException from the copy.
            folder.mkdirs();
            try {
                // The copy keeps the source's name, so saving the same image again overwrites the
                // earlier copy.
                copyFile(image, new File(folder, image.getName()));
                Toast.makeText(getApplicationContext(), "Successfully downloaded", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void copyFile(File source, File target) throws IOException {
        // The input is opened first, so a source deleted after the list was built throws
        // FileNotFoundException before the target is created, and no empty copy is left.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[1024];
            int length;
            // read returns -1 at the end of the file; a 2500-byte image could come in reads of
            // 1024, 1024 and 452 bytes.
            while ((length = in.read(buf)) > 0) {
                out.write(buf, 0, length);
            }
        }
    }
}

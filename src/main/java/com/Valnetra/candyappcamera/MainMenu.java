/*
 * Runs the photo editor screen. At start it walks the device's DCIM folder for JPEG and PNG files
 * and files them through DBHelper. It then lists the paths DBHelper returns in a gallery grid, and
 * picking one loads it, scaled to the view, into the central ImageRotate. A seek bar and three
 * buttons straighten, rotate and flip that photo. Stickers from the stickers asset folder and text
 * boxes are added as overlays to the workspace, and the field current tracks which overlay the
 * colour, font and mirror controls act on. Tapping an overlay selects it, and tapping bare
 * workspace clears the choice.
 */
package com.Valnetra.candyappcamera;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Valnetra.adapter.ColorAdapter;
import com.Valnetra.adapter.CustomArrayAdp;
import com.Valnetra.adapter.FontAdapter;
import com.Valnetra.adapter.ImageAdapter;
import com.Valnetra.backend.DBHelper;
import com.custom.ClipArt;
import com.custom.CustomGallery;
import com.custom.CustomSeekBar;
import com.custom.ImageRotate;
import com.custom.TextArtView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MainMenu extends AppCompatActivity {

    /**
     * Asset folder name, used both to list the sticker files and to tell CustomArrayAdp and
     * ClipArt where the files live.
     */
    private static final String STICKERS = "stickers";

    DBHelper db;
    ImageRotate photo;
    RelativeLayout workspace;
    /**
     * The overlay the colour, font and mirror controls act on. When it is null, those controls
     * only move the pickers' marks.
     */
    View current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // The ImageLoader singleton must be initialised before the gallery's click handler calls
        // loadImageSync.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        photo = findViewById(R.id.photo);
        workspace = findViewById(R.id.workspace);
        workspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overlays get their own click listener in add, so only a tap on empty workspace
                // reaches here, and it deselects everything.
                select(null);
            }
        });

        ArrayList<CustomGallery> list = new ArrayList<>();
        // Collects every matching file under DCIM, subfolders included. An absent or unreadable
        // folder yields an empty list.
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), list);
        db = new DBHelper(this);
        db.insertimagedetail(list);
        // The grid shows the paths read back from the database, not the scan list, and the click
        // handler indexes this same list, so grid position and path stay aligned.
        final ArrayList<String> photos = db.getallimagedetail();
        GridView gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new ImageAdapter(photos, this));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                photo.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + photos.get(position), new ImageSize(photo.getWidth(), photo.getHeight())));
                photo.requestLayout();
            }
        });

        CustomSeekBar seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress is passed straight through as the straightening angle, and
                // invalidate redraws the photo at once.
                photo.setimagedegree(progress);
                photo.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.rotate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo.setrotation();
            }
        });
        findViewById(R.id.hflip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo.setHflip();
            }
        });
        findViewById(R.id.vflip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo.setVflip();
            }
        });

        // An unreadable asset folder gives an empty array, so the grid is simply empty.
        final String[] stickers = assets(STICKERS);
        final CustomArrayAdp stickerAdp = new CustomArrayAdp(this, Arrays.asList(stickers), STICKERS);
        GridView stickerGrid = findViewById(R.id.stickers);
        stickerGrid.setAdapter(stickerAdp);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each tap marks the chosen cell and then adds another ClipArt; it does not
                // replace the sticker placed before.
                stickerAdp.setSel(position);
                stickerAdp.notifyDataSetChanged();
                ClipArt clipArt = new ClipArt(MainMenu.this);
                clipArt.setImage(stickers[position], STICKERS);
                add(clipArt);
            }
        });

        findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextArtView textArt = new TextArtView(MainMenu.this);
                textArt.setoncloselistener(new TextArtView.onclose() {
                    @Override
                    public void close() {
                        // Clears the selection when this text box is closed, so later colour or
                        // font picks don't act on a removed view.
                        current = null;
                    }
                });
                add(textArt);
            }
        });

        final int[] colors = getResources().getIntArray(R.array.colors);
        final ColorAdapter colorAdp = new ColorAdapter(this, colors);
        GridView colorGrid = findViewById(R.id.colors);
        colorGrid.setAdapter(colorAdp);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                colorAdp.setsel(position);
                colorAdp.notifyDataSetChanged();
                // Only ClipArt and TextArtView react. With nothing selected, the pick just moves
                // the mark.
                if (current instanceof ClipArt)
                    ((ClipArt) current).setColor(colors[position]);
                else if (current instanceof TextArtView)
                    ((TextArtView) current).setTextColor(colors[position]);
            }
        });

        final String[] fonts = assets("fonts");
        final FontAdapter fontAdp = new FontAdapter(this, fonts);
        GridView fontGrid = findViewById(R.id.fonts);
        fontGrid.setAdapter(fontAdp);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                fontAdp.setSel(position);
                fontAdp.notifyDataSetChanged();
                // The font is loaded from assets/fonts by file name each time one is picked, and
                // stickers ignore font picks.
                if (current instanceof TextArtView)
                    ((TextArtView) current).setFont(Typeface.createFromAsset(getAssets(), "fonts/" + fonts[position]));
            }
        });

        findViewById(R.id.mirror_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirroring, like colour, applies only to the current overlay.
                if (current instanceof ClipArt)
                    ((ClipArt) current).setFlip();
                else if (current instanceof TextArtView)
                    ((TextArtView) current).setFlip();
            }
        });
    }

    /**
     * Appends to list recursively, depth first. listFiles returns null for an unreadable folder or
     * a non-folder, which ends that branch. The extension test lowercases the name, so
     * Camera/b.PNG is kept and notes.txt is skipped.
     */
    void findPhotos(File dir, ArrayList<CustomGallery> list) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findPhotos(file, list);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                CustomGallery item = new CustomGallery();
                item.sdcardPath = file.getAbsolutePath();
                list.add(item);
            }
        }
    }

    String[] assets(String folder) {
        try {
            return getAssets().list(folder);
        } catch (IOException e) {
            return new String[0];
        }
    }

    /**
     * Puts the overlay on top of the workspace's existing children and makes a tap on it select
     * it.
     */
    void add(View item) {
        workspace.addView(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(view);
            }
        });
    }

    /* makes item the current one and hides the handles of all the others */
    void select(View item) {
        // Passing null, as the workspace tap does, exempts no overlay, so every one has its
        // handles disabled.
        current = item;
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View child = workspace.getChildAt(i);
            if (child instanceof ClipArt && child != item)
                ((ClipArt) child).disableAll();
            else if (child instanceof TextArtView && child != item)
                ((TextArtView) child).disableAll();
        }
    }
}

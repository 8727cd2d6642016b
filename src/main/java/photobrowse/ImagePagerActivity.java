/*
 * Reads an ArrayList of Image under "images", builds a ViewPager in code and sets it as the
 * content view. Each page inflates image_pager_item, decodes the file at its src into the
 * ImageView and shows its text on top. Pages are created on demand and removed when the pager
 * drops them.
 */
package photobrowse;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridario.exe.R;
import com.exe.BaseActivity;

import java.util.ArrayList;

import pojo.Image;

/**
 * Pages through "images" from "image_index", each with its watermark text over it.
 */
public class ImagePagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Image> images = (ArrayList<Image>) getIntent().getSerializableExtra("images");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are matched by identity, because instantiateItem returns the page view
                // itself as the key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.image_pager_item, container, false);
                ((ImageView) page.findViewById(R.id.image_pager_image)).setImageBitmap(BitmapFactory.decodeFile(images.get(position).getSrc()));
                ((TextView) page.findViewById(R.id.image_pager_text)).setText(images.get(position).getText());
                // The page must be added to the container here; the pager does not add it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the index is checked against getCount; for example,
        // image_index 2 with five images opens the third page.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        setContentView(pager);
    }
}

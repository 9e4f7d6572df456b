/*
 * Builds rows that each pair a caption with an image, taken from two parallel arrays given at
 * construction. The row count comes from the image array. Each getView call inflates a new row,
 * sets the caption at position i and has Glide load the image resource at that same position.
 */
package com.ixvavex.CamouflageSkins.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.CamouflageSkins.R;

public class AdapterIm extends BaseAdapter {

    private Context mContext;

    /**
     * Both arrays are kept by reference, so edits to their elements show on the next redraw.
     */
    private int[] ImageId;
    private String[] ImageText;

    public AdapterIm(Context c, String[] ImageText, int[] ImageId) {
        mContext = c;
        this.ImageId = ImageId;
        this.ImageText = ImageText;
        Log.d("Image count", (getCount()) + "");
    }

    @Override
    public int getCount() {
        // ImageText must be at least this long, because getView indexes both arrays with the same
        // position. For example, three images and two captions fail when row 2 is drawn.
        return ImageId.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * The lint warning is suppressed because each row is inflated anew instead of reusing the view
     * argument.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View list = ((LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.vi_li_it, null);
        ImageView imageView = (ImageView) list.findViewById(R.id.listimage);
        TextView textView = (TextView) list.findViewById(R.id.list_content);
        textView.setText(ImageText[i]);
        Glide.with(mContext).load(ImageId[i]).into(imageView);
        return list;
    }
}

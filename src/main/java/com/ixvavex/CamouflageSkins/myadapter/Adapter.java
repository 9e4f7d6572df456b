/*
 * Feeds a grid of image cells to an AdapterView from its own copy of a GridModel list. Each cell
 * is inflated from a layout, and Glide loads the model's resource id into it. A tap reports the
 * model's stored index to the listener given at construction. updateList refills the same copy and
 * asks the view to redraw.
 */
package com.ixvavex.CamouflageSkins.myadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.CamouflageSkins.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends BaseAdapter {
    private Context mContext;

    private List<GridModel> models = new ArrayList<>();

    private OnGridItemClickListener clickListener;

    public interface OnGridItemClickListener {
        void onGridClick(int index);
    }

    public Adapter(Context c, List<GridModel> models, OnGridItemClickListener clickListener){
        mContext = c;
        // Copies the caller's list, so later edits to it don't reach the grid until updateList is
        // called.
        this.models = new ArrayList<>(models);
        this.clickListener = clickListener;
        Log.d("Image count", (getCount()) + "");
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) { return null; }

    @Override
    public long getItemId(int i) { return 0; }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The click listener captures this model, so each cell keeps reporting the item it was
        // built for.
        GridModel model = models.get(i);
        View grid = ((LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.it, null);
        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);
        Glide.with(mContext).load(model.getImageId()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports GridModel.index rather than position i. For example, if the first cell
                // holds a model with index 5, a tap sends 5, not 0.
                clickListener.onGridClick(model.getIndex());
            }
        });
        return grid;
    }

    /**
     * Clears and then refills the adapter's own list rather than keeping the argument.
     * notifyDataSetChanged makes the grid request its cells again through getView.
     */
    public void updateList(List<GridModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }


    /**
     * One grid cell: index is the value passed to the click listener, and imageId is the resource
     * Glide loads.
     */
    public static class GridModel {
        private int index;
        private int imageId;
        private String imageName;

        public GridModel(int index, int imageId, String imageName) {
            this.index = index;
            this.imageId = imageId;
            this.imageName = imageName;
        }

        public int getIndex() {
            return index;
        }

        public int getImageId() {
            return imageId;
        }

        public String getImageName() {
            return imageName;
        }
    }
}

/*
 * Shows camera modes in three panes: two lists and a grid, where the grid holds the hidden items.
 * The user rearranges items by long-press drag and drop. Controller fills the three lists once,
 * and each adapter keeps a reference to its list. Drop handlers change those same lists through
 * the drag's PassObject, refresh the adapters, and then have Controller save all three lists.
 * Dropping on a pane appends the item to that pane's list. Dropping on a row inserts it at that
 * row's position. Tapping an item asks Controller to launch that camera mode, and the options menu
 * opens the help or settings screen.
 */
package com.meldaren.edgecameramodes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldaren.edgecameramodes.controller.Controller;
import com.meldaren.edgecameramodes.controller.Utils;
import com.meldaren.edgecameramodes.model.ModelCameraMode;

import java.util.ArrayList;

public class ThreeListActivity  extends Activity {
    private String TAG = "ThreeListActivity";

    /**
     * Backs the grid pane. The grid adapter holds this same list object and it is passed to
     * saveList, so in-place edits are what get shown and persisted.
     */
    private ArrayList<ModelCameraMode> mItemsListHide;
    private ArrayList<ModelCameraMode> mItemsList1;
    private ArrayList<ModelCameraMode> mItemsList2;
    private ListView mListView1;
    private ListView mListView2;
    private GridView mGridView3;
    private ItemListAdapter myItemListAdapter1;
    private ItemListAdapter myItemListAdapter2;
    private ItemGridAdapter myItemGridAdapter3;
    /**
     * Each pane wraps one list or grid and is a drop target; the pane drop handler reaches the
     * inner view through the pane's absListView field.
     */
    private LinearLayoutAbsListView mArea1, mArea2, mArea3;
    /**
     * Background restored on rows after the drag-hover highlight ends; set to transparent at the
     * end of onCreate.
     */
    private int mResumeColor;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_threelist);
        setStatusColor();

        mListView1 = findViewById(R.id.listview1);
        mListView2 = findViewById(R.id.listview2);
        mGridView3 = findViewById(R.id.gridview3);

        // The grid also gets the pane listener, so a drop on the grid outside any row is handled
        // by the GridView branch. The two list views get none; drops around them reach their
        // enclosing panes.
        mGridView3.setOnDragListener(mOnDragListener);
        mArea1 = findViewById(R.id.pane1);
        mArea2 = findViewById(R.id.pane2);
        mArea3 = findViewById(R.id.pane3);

        mArea1.setOnDragListener(mOnDragListener);
        mArea2.setOnDragListener(mOnDragListener);
        mArea3.setOnDragListener(mOnDragListener);

        // Links each pane to its inner view so the pane drop handler can find the destination
        // adapter.
        mArea1.setAbsListView(mListView1);
        mArea2.setAbsListView(mListView2);
        mArea3.setAbsListView(mGridView3);

        // Must run before the adapters are built, since they capture these list references;
        // replacing a list object afterwards would leave its adapter showing the old one.
        initItems();

        myItemListAdapter1 = new ItemListAdapter(this, mItemsList1);
        myItemListAdapter2 = new ItemListAdapter(this, mItemsList2);
        myItemGridAdapter3 = new ItemGridAdapter(this, mItemsListHide);

        mListView1.setAdapter(myItemListAdapter1);
        mListView2.setAdapter(myItemListAdapter2);
        mGridView3.setAdapter(myItemGridAdapter3);

        mListView1.setOnItemClickListener(listOnItemClickListener);
        mListView2.setOnItemClickListener(listOnItemClickListener);
        mGridView3.setOnItemClickListener(listOnItemClickListener);

        mListView1.setOnItemLongClickListener(myOnItemLongClickListener);
        mListView2.setOnItemLongClickListener(myOnItemLongClickListener);
        mGridView3.setOnItemLongClickListener(myOnItemLongClickListener);

        mResumeColor = getResources().getColor(android.R.color.transparent);
    }

    /**
     * Same status-bar logic as the settings screen: transparent unless the device name contains
     * G928 or G925.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = 0;
        String deviceName = Utils.getDeviceName();
        if(deviceName != null &&
                (deviceName.contains("G928") || deviceName.contains("G925"))) {
            color = Color.parseColor("#FF51B0D3");
        }

        window.setStatusBarColor(color);
    }

    private void initItems() {
        mItemsList1 = new ArrayList<ModelCameraMode>();
        mItemsList2 = new ArrayList<ModelCameraMode>();
        mItemsListHide = new ArrayList<ModelCameraMode>();

        // Lists are passed in the order hidden, first, second; saveList is called with the same
        // order.
        Controller.getList(this, mItemsListHide, mItemsList1, mItemsList2);
    }

    /**
     * Starts a drag for the pressed item. The item, its row view and the source list go along as
     * local state, so the drop handlers know what to move and where from.
     */
    AdapterView.OnItemLongClickListener myOnItemLongClickListener = new AdapterView.OnItemLongClickListener(){

        @SuppressWarnings("deprecation")
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                       int position, long id) {
            ModelCameraMode selectedItem = (ModelCameraMode) parent.getItemAtPosition(position);
            // Every adapter here is an ItemBaseAdapter subclass, so the cast gives access to the
            // backing list.
            ItemBaseAdapter associatedAdapter = (ItemBaseAdapter) parent.getAdapter();
            ArrayList<ModelCameraMode> associatedList = associatedAdapter.getList();

            PassObject passObj = new PassObject(view, selectedItem, associatedList);

            // The clip carries nothing the drop handlers read; they use the local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            view.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };

    /**
     * Handles drops on a pane or on the grid background. The dragged item is moved to the end of
     * the destination list; other events are only logged.
     */
    View.OnDragListener mOnDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Handles each of the expected events
            switch (event.getAction()) {

                //signal for the start of a drag and drop operation.
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.d(TAG, "Eagle ACTION_DRAG_STARTED");
                    break;

                //the drop.
                case DragEvent.ACTION_DROP:
                    Log.d(TAG, "Eagle ACTION_DROP");
                    PassObject passObj = (PassObject)event.getLocalState();
                    View view = passObj.view;
                    ModelCameraMode passedItem = passObj.item;
                    ArrayList<ModelCameraMode> srcList = passObj.srcList;
                    // The dragged row's current parent is the list or grid it came from, which
                    // gives the source adapter to refresh.
                    AbsListView oldParent = (AbsListView)view.getParent();
                    ItemBaseAdapter srcAdapter = (ItemBaseAdapter)oldParent.getAdapter();
                    // The grid receives this listener directly, while the lists are reached
                    // through their LinearLayoutAbsListView panes, so each case finds the
                    // destination adapter differently.
                    if (v instanceof GridView) {
                        GridView newParent = (GridView) v;
                        ItemBaseAdapter destAdapter = (ItemBaseAdapter)newParent.getAdapter();
                        ArrayList<ModelCameraMode> destList = destAdapter.getList();

                        // The item is added only if it was actually removed, so a failed removal
                        // cannot duplicate it.
                        if (removeItemToList(srcList, passedItem)) {
                            addItemToList(destList, passedItem);
                        }

                        srcAdapter.notifyDataSetChanged();
                        destAdapter.notifyDataSetChanged();
                        // Scrolls to the appended item; with 5 items the count is 5 and position 4
                        // is shown.
                        newParent.smoothScrollToPosition(destAdapter.getCount() - 1);
                    } else {
                        LinearLayoutAbsListView newParent = (LinearLayoutAbsListView) v;
                        ItemBaseAdapter destAdapter = (ItemBaseAdapter)newParent.absListView.getAdapter();
                        ArrayList<ModelCameraMode> destList = destAdapter.getList();

                        if (removeItemToList(srcList, passedItem)) {
                            addItemToList(destList, passedItem);
                        }

                        srcAdapter.notifyDataSetChanged();
                        destAdapter.notifyDataSetChanged();
                        newParent.absListView.smoothScrollToPosition(destAdapter.getCount() - 1);
                    }

                    // Persists all three lists after every drop, including drops that moved
                    // nothing.
                    Controller.saveList(getApplicationContext(), mItemsListHide, mItemsList1, mItemsList2);
                    break;

                //signal for the end of a drag and drop operation.
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.d(TAG, "Eagle ACTION_DRAG_ENDED");
                    break;

                //the dragged item enters a drop area.
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d(TAG, "Eagle ACTION_DRAG_ENTERED");
                    break;

                //the dragged item exits a drop area.
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.d(TAG, "Eagle ACTION_DRAG_EXITED");
                    break;

                default:
                    break;
            }
            // Returning true. DragEvent.getResult() will return true.
            return true;
        }
    };

    /**
     * Drag local state, available only to drop handlers in this process. srcList is the same
     * object as the source adapter's list, so removing from it updates that pane.
     */
    class PassObject{
        View view;
        ModelCameraMode item;
        ArrayList<ModelCameraMode> srcList;
        PassObject(View v, ModelCameraMode i, ArrayList<ModelCameraMode> s){
            view = v;
            item = i;
            srcList = s;
        }
    }

    AdapterView.OnItemClickListener listOnItemClickListener
            = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap launches the tapped camera mode; the cast holds because every adapter returns
            // ModelCameraMode items.
            Controller.startIntentCamera(ThreeListActivity.this, (ModelCameraMode) parent.getItemAtPosition(position));
        }
    };

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the view lookups.
     */
    static class ViewHolder{
        ImageView icon;
        TextView text;
        ImageView download;
    }

    /**
     * Base adapter over a shared list reference. getList hands out that same list so drop handlers
     * can edit it in place before calling notifyDataSetChanged; subclasses supply the row views.
     */
    public class ItemBaseAdapter extends BaseAdapter{
        Context context;
        ArrayList<ModelCameraMode> list;

        ItemBaseAdapter(Context c, ArrayList<ModelCameraMode> l) {
            context = c;
            list = l;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so an item's id changes whenever items before it move.
            return position;
        }

        public ArrayList<ModelCameraMode> getList() {
            return list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    public class ItemGridAdapter extends ItemBaseAdapter{
        ItemGridAdapter(Context c, ArrayList<ModelCameraMode> l){
            super(c, l);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View gridrowView = convertView;

            // Inflates and caches child views only for a new row; a recycled row reuses its cached
            // holder.
            if (gridrowView == null) {
                gridrowView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_grid, null);
                final ViewHolder gridviewHolder = new ViewHolder();
                gridviewHolder.icon = gridrowView.findViewById(R.id.item_img);
                gridviewHolder.text = gridrowView.findViewById(R.id.item_title);
                gridviewHolder.download = gridrowView.findViewById(R.id.imgdownload);
                gridrowView.setTag(gridviewHolder);
            }

            ViewHolder holder = (ViewHolder) gridrowView.getTag();
            holder.icon.setImageBitmap(list.get(position).getBitmapIcon(getApplicationContext()));
            holder.text.setText(list.get(position).getName());
            // The download badge shows only for installable modes whose store package is not
            // installed; all other items hide it with GONE.
            if (list.get(position).isInstallable()) {
                if(!Controller.isPackageInstalled(getApplicationContext(),
                        list.get(position).getPackageInStore()))
                    holder.download.setVisibility(View.VISIBLE);
                else holder.download.setVisibility(View.GONE);
            } else holder.download.setVisibility(View.GONE);

            // A recycled row is rebound on every call, so a fresh listener ties it to the item now
            // at this position.
            gridrowView.setOnDragListener(new ItemOnDragListener(list.get(position)));

            return gridrowView;
        }
    }

    /**
     * Per-row drop target. It highlights the row while a drag hovers over it, and on drop inserts
     * the dragged item at this row's item index, in this row's list or another pane's. It returns
     * true for every action, including ACTION_DRAG_STARTED, so the row keeps getting later drag
     * events.
     */
    class ItemOnDragListener implements View.OnDragListener{
        ModelCameraMode me;

        ItemOnDragListener(ModelCameraMode i){
            me = i;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    v.setBackgroundColor(0x30000000);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    v.setBackgroundColor(mResumeColor);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackgroundColor(mResumeColor);
                    break;
                case DragEvent.ACTION_DROP:
                    Log.d(TAG, "Eagle123 ACTION_DROP");
                    PassObject passObj = (PassObject)event.getLocalState();
                    View view = passObj.view;
                    ModelCameraMode passedItem = passObj.item;
                    ArrayList<ModelCameraMode> srcList = passObj.srcList;
                    AbsListView oldParent = (AbsListView)view.getParent();
                    ItemBaseAdapter srcAdapter = (ItemBaseAdapter)oldParent.getAdapter();
                    // The row under the drop sits inside a list or grid, whose adapter holds the
                    // destination list.
                    AbsListView newParent = (AbsListView) v.getParent();
                    ItemBaseAdapter destAdapter = (ItemBaseAdapter)newParent.getAdapter();
                    ArrayList<ModelCameraMode> destList = destAdapter.getList();

                    // These checks only log which pane is the source and which the destination;
                    // they do not affect the move.
                    if (oldParent == mArea1.absListView) {
                        Log.d(TAG, "Eagle123 oldParent 1");
                    } else if (oldParent == mArea2.absListView) {
                        Log.d(TAG, "Eagle123 oldParent 2");
                    } else if (oldParent == mArea3.absListView) {
                        Log.d(TAG, "Eagle123 oldParent 3");
                    }

                    if (newParent == mArea1.absListView) {
                        Log.d(TAG, "Eagle123 newParent 1");
                    } else if (newParent == mArea2.absListView) {
                        Log.d(TAG, "Eagle123 newParent 2");
                    } else if (newParent == mArea3.absListView) {
                        Log.d(TAG, "Eagle123 newParent 3");
                    }

                    // Both indices are taken before removal. In one list [A,B,C], dropping A on C
                    // gives 0 and 2; after removing A the list is [B,C] and inserting at 2 gives
                    // [B,C,A]. Dropping C on A gives 2 and 0, which yields [C,A,B].
                    int remove_location = srcList.indexOf(passedItem);
                    int insert_location = destList.indexOf(me);

                    // Dropping an item on its own row in the same list changes nothing, so both
                    // the edit and the refresh are skipped.
                    if (srcList != destList || remove_location != insert_location) {
                        if (removeItemToList(srcList, passedItem)) {
                            destList.add(insert_location, passedItem);
                        }

                        srcAdapter.notifyDataSetChanged();
                        destAdapter.notifyDataSetChanged();
                    }

                    // Clears the hover highlight on this row, since the drop ends the hover.
                    v.setBackgroundColor(mResumeColor);

                    // Saved even when the move was skipped.
                    Controller.saveList(getApplicationContext(), mItemsListHide, mItemsList1, mItemsList2);
                    break;
                default:
                    break;
            }
            return true;
        }

    }

    /**
     * Binds the two list panes the same way the grid adapter does, using the same item_grid row
     * layout.
     */
    public class ItemListAdapter extends ItemBaseAdapter {

        ItemListAdapter(Context c, ArrayList<ModelCameraMode> l){
            super(c, l);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = convertView;

            if (rowView == null) {
                rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_grid, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.icon = rowView.findViewById(R.id.item_img);
                viewHolder.text = rowView.findViewById(R.id.item_title);
                viewHolder.download = rowView.findViewById(R.id.imgdownload);
                rowView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.icon.setImageBitmap(list.get(position).getBitmapIcon(getApplicationContext()));
            holder.text.setText(list.get(position).getName());
            if (list.get(position).isInstallable()) {
                if(!Controller.isPackageInstalled(getApplicationContext(),
                        list.get(position).getPackageInStore()))
                    holder.download.setVisibility(View.VISIBLE);
                else holder.download.setVisibility(View.GONE);
            } else holder.download.setVisibility(View.GONE);

            rowView.setOnDragListener(new ItemOnDragListener(list.get(position)));

            return rowView;
        }

    }

    /**
     * ArrayList.remove(Object) removes the first element equal to the item and reports whether one
     * was found; callers use that result to decide whether to add the item elsewhere.
     */
    private boolean removeItemToList(ArrayList<ModelCameraMode> l, ModelCameraMode it) {
        boolean result = l.remove(it);
        Log.e(TAG, "removeItemToList: " + l.toString() + " - item: " + it.getName());
        return result;
    }

    /**
     * Appends to the end; used by pane drops, where no target row gives a position.
     */
    private boolean addItemToList(ArrayList<ModelCameraMode> l, ModelCameraMode it) {
        boolean result = l.add(it);
        Log.e(TAG, "addItemToList: " + l.toString() + " - item: " + it.getName());
        return result;
    }

    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any menu item, including ids not handled below.
        switch (item.getItemId()) {
            case R.id.helpMenu:
                openHelpActivity();
                break;
            case R.id.settingMenu:
                openSettingActivity();
                break;
        }

        return true;
    }

    private void openSettingActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    private void openHelpActivity(){
        // Opens the Infomation screen.
        Intent intent = new Intent(this, Infomation.class);
        startActivity(intent);
    }
}

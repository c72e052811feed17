/*
 * Shows photos full screen, one per ViewPager page. The "data" extra supplies the photo items,
 * each wrapped in a PhotoFragment by its path, and "select" gives the 1-based photo to open at. A
 * counter shows the current position over the total and follows page changes and deletions.
 * Deleting removes the current page from both mDatas and mViews, which must stay index-aligned
 * because the adapter pages over mViews while the counter uses mDatas. Deletion only changes these
 * in-memory lists.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdny.citiao.adapter.PhotoViewPagerAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.ui.fragment.PhotoFragment;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class EntryPhotoDetailActivity extends BaseAppCompatActivity {

    private LinearLayout linClose;
    private TextView tvTitle;
    private TextView tvDel;
    private ViewPager viewPager;
    private List<EntryPhotoBase> mDatas;
    /**
     * One fragment per entry of mDatas at the same index, so every removal must hit both lists.
     */
    private List<PhotoFragment> mViews;
    private PhotoViewPagerAdapter mAdapter;

    /**
     * Zero-based index of the current page, unlike the 1-based local select read in initPhotoData.
     */
    private int select=0;
    private final String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_photo_detail);

        initView();
        initData();
        setListener();
    }

    /*
    *
    * 初始化控件
    */
    private void initView(){
        viewPager=findViewById(R.id.entry_photo_detail_viewpager);
        viewPager.setOffscreenPageLimit(0);

        tvTitle=findViewById(R.id.entry_photo_detail_tv_number);
        tvDel=findViewById(R.id.entry_photo_detail_tv_add);
        linClose=findViewById(R.id.entry_photo_detail_lin_close);

    }

    /*
    *
    * 初始化数据
    */
    private void initData(){
        mDatas=new ArrayList<>();
        mViews=new ArrayList<>();

        initPhotoData();
    }

    /*
    * 处理图片数据
    * */
    private void initPhotoData(){
        // Without the "data" extra nothing is set up and mAdapter stays null, which the delete
        // handler checks for.
        if (getIntent()==null || getIntent().getStringArrayListExtra("data")==null){
            return;
        }

        // 传入的列表元素实际为 EntryPhotoBase
        ArrayList data=getIntent().getStringArrayListExtra("data");
        int select=getIntent().getIntExtra("select",0);

        mDatas.addAll(data);

        for (EntryPhotoBase entryPhotoBase:mDatas){
            mViews.add(PhotoFragment.getInstance(entryPhotoBase.path));
        }

        mAdapter=new PhotoViewPagerAdapter(getSupportFragmentManager(),this,mViews);
        viewPager.setAdapter(mAdapter);
        // The counter starts at "1/N"; a select of 3 opens page index 2 and shows "3/N", while 0
        // or a missing extra keeps the first page.
        tvTitle.setText(String.valueOf(1) + "/" + mDatas.size());

        if (select>0){
            viewPager.setCurrentItem(select-1);
            tvTitle.setText(String.valueOf(select) + "/" + mDatas.size());
        }
    }

    /*
     *
     * 设置点击事件
     */
    private void setListener(){
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EntryPhotoDetailActivity.this);
                builder.setTitle("删除图片");
                builder.setMessage("您确定要删除该图片吗?");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        int current=viewPager.getCurrentItem();
                        // Stops when no adapter was built or the list is already empty.
                        if (mAdapter==null || current>=mDatas.size()){
                            return;
                        }
                        mDatas.remove(current);
                        mViews.remove(current);
                        mAdapter.notifyDataSetChanged();
                        // After the removal the counter is read back from the pager rather than
                        // reusing the old index, so it matches whichever page is shown next.
                        select=viewPager.getCurrentItem();
                        tvTitle.setText(String.valueOf(select+1) + "/" + mDatas.size());
                    }
                });
                builder.show();
            }
        });

        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index is zero-based, so it is shown plus one, e.g. index 0 of 4 reads
                // "1/4".
                tvTitle.setText(String.valueOf(i+1)+"/"+mDatas.size());
                select=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }
}

/*
 * Compound view that edits a list of string values as rows under one title. Each row, inflated
 * from card_edit_item, holds a label, an EditText and a delete icon. Rows go both into the lin
 * container and into list, and getData reads the values back in list order. setData appends rows,
 * the add icon appends an empty one, and a delete icon removes its own row. The isEditAble and
 * isDel flags shape rows created later, while the setters also update rows that already exist.
 */
package com.renvora.jngs.mingpianjia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class CardEditControl extends LinearLayout {
    private Context context;

    private TextView tvName;
    private LinearLayout lin;
    ImageView img;

    private String mTitle = "";

    private String TAG = this.getClass().getSimpleName();

    /**
     * Counts live rows: incremented on each add and decremented on each delete. Its value at
     * creation is stored on the delete icon but is only logged.
     */
    private int Tag = 0;

    private Boolean isEditAble = true;
    //是否可以删除
    private Boolean isDel = true;

    /**
     * Mirrors the rows in lin in display order; getData, setIsEdit and setIsDelete work through
     * it.
     */
    private List<LinearLayout> list = new ArrayList<>();

    /**
     * The title labels the rows; the header text is set by setTitle. The add button's listener is
     * set only by the AttributeSet constructor.
     */
    public CardEditControl(Context context, String title) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_cardeditcontril,this);
        this.context = context;
        tvName = findViewById(R.id.ed_name);
        img = findViewById(R.id.img_add);
        lin = findViewById(R.id.editview_lin);
        this.mTitle = title;
    }

    public CardEditControl(final Context context, AttributeSet attr) {
        super(context,attr);
        LayoutInflater.from(context).inflate(R.layout.activity_cardeditcontril,this);
        this.context = context;
        tvName = findViewById(R.id.ed_name);
        img = findViewById(R.id.img_add);
        lin = findViewById(R.id.editview_lin);
        // isEditAble still holds its initial true here, so this constructor always shows and wires
        // the add icon. Rows added before setTitle get the empty mTitle as their label.
        if (isEditAble){
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    addChild(mTitle,"");
                }
            });
        }
        else{
            img.setVisibility(View.GONE);
        }
    }

    private void addChild(String title, String msg){
        // Inflated against this only for layout params and not attached; the row is added to lin
        // further down.
        LinearLayout linf = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.card_edit_item,this, false);
        TextView tvname = linf.findViewById(R.id.item_name);
        EditText edValue = linf.findViewById(R.id.item_value);
        edValue.setFocusable(isEditAble);
        edValue.setFocusableInTouchMode(isEditAble);
        if (isEditAble){
            edValue.requestFocus();
        }
        ImageView img = linf.findViewById(R.id.item_del);
        // Shown only when both editing and deletion were allowed when the row was created.
        img.setVisibility(isEditAble && isDel ? View.VISIBLE : View.GONE);
        // The counter value tags the row's delete icon. A click finds its row in list by the
        // icon itself.
        img.setTag(Tag);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0;i < list.size(); i++){
                    LinearLayout linearLayout = list.get(i);
                    ImageView imageView = linearLayout.findViewById(R.id.item_del);
                    if (imageView == view){
                        LogUtil.i(TAG, "onClick: "+view.getTag());
                        endAnimation(linearLayout);
                        lin.removeView(linearLayout);
                        list.remove(i);
                        // Example: three adds store tags 0, 1 and 2. Deleting the first drops Tag
                        // to 2, so the next row is also tagged 2 and tags can repeat.
                        Tag--;
                    }
                }
            }
        });
        tvname.setText(title);
        edValue.setText(msg);

        list.add(linf);
        // The fade is attached before the row enters lin, so it plays when the row is first drawn.
        setAnimation(linf,0,1,1000);
        lin.addView(linf);
        Tag++;
    }
    /**
     * 设置title
     *
     * @param title
     */
    public void setTitle(String title) {
        tvName.setText(title);
        this.mTitle = title;
    }

    /**
     * 设置是否可编辑
     *
     * @param isEditAble
     */
    public void setIsEditAble(Boolean isEditAble) {
        // Stores the flag for rows added later, then applies it to the add icon, the existing
        // rows' fields and their delete icons.
        this.isEditAble = isEditAble;
        setIsAdd(isEditAble);
        setIsEdit(isEditAble);
        setIsDelete(isEditAble);
    }

    /**
     * Changes existing rows only and leaves isEditAble as it is, so rows added later follow that
     * field instead.
     */
    public void setIsEdit(boolean isEdit){
        for(LinearLayout lin:list){
            EditText edValue = lin.findViewById(R.id.item_value);
            edValue.setCursorVisible(isEdit);
            edValue.setFocusable(isEdit);
            edValue.setFocusableInTouchMode(isEdit);
        }
    }

    /**
     * Changes visibility only; with the title constructor the icon has no click listener.
     */
    public void setIsAdd(boolean isAdd){
        if (isAdd){
            img.setVisibility(View.VISIBLE);
        }
        else{
            img.setVisibility(View.GONE);
        }
    }

    /**
     * 删除按钮的显示与消失
     */
    public void setIsDelete(Boolean isDel){
        // Unlike addChild, this sets existing icons from isDel alone, without regard to
        // isEditAble.
        this.isDel = isDel;
        for (LinearLayout lin:list){
            ImageView im = lin.findViewById(R.id.item_del);
            if (isDel){
                im.setVisibility(View.VISIBLE);
            }
            else{
                im.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 给列表的每个item赋值
     * @param value
     */
    public void setData(String[] value){
        // null is ignored. Values are appended after any existing rows rather than replacing them.
        if (value == null){
            return;
        }
        for (int i = 0;i < value.length; i++){
            addChild(mTitle,value[i]);
        }
    }


    public String[] getData(){
        // The length equals the current row count. Empty rows give empty strings, and no rows give
        // an empty array.
        String[] str = new String[list.size()];
        int i = 0;
        for (LinearLayout lin: list){
            EditText etValue = lin.findViewById(R.id.item_value);
            String value = etValue.getText().toString();
            str[i++] = value;
        }
        return str;
    }

    /**
     * startX and endX are alpha values here: 0 to 1 fades the row in over time milliseconds, and
     * fill-after keeps it opaque.
     */
    private void setAnimation(View view,float startX, float endX,int time){
        AlphaAnimation anim = new AlphaAnimation(startX,endX);
        anim.setDuration(time);
        anim.setFillAfter(true);
        view.setAnimation(anim);
    }

    private void endAnimation(View view){                                // 加入动画效果
        // Squashes the row vertically to zero height around its centre over 500 ms.
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

}

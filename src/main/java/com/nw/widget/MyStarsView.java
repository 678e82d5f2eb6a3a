/*
 * A five-star rating widget that puts five star images inside itself and shows a rating n by
 * marking stars 1 to n as selected and the rest as not selected. Taps on any star go through one
 * shared click handler to setStars, which stores the count and updates all five images.
 * setIsClickable only blocks taps, so setStars still changes the rating from code when taps are
 * turned off. The rating starts at 1.
 */
package com.nw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nw.R;

/**
 * 五星评价控件
 */
public class MyStarsView extends LinearLayout implements View.OnClickListener {

    private ImageView img1,img2,img3,img4,img5;
    /**
     * Current rating, returned by getStarts; init applies the starting value of 1 to the images.
     */
    private int stars=1;//默认一颗星 取值1-5
    /**
     * Read only in onClick; turning it off blocks taps but not calls to setStars.
     */
    private boolean isClickable = true;//默认 可点击

    public MyStarsView(Context context) {
        super(context);
        init(context);
    }

    public MyStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true adds the layout's views as
     * children of this view and returns this view, so the lookups below search those new children.
     */
    private void init(Context context) {
        View view= LayoutInflater.from(context).inflate(R.layout.view_my_stars,this, true);
        img1=(ImageView)view.findViewById(R.id.img_stars1);
        img2=(ImageView)view.findViewById(R.id.img_stars2);
        img3=(ImageView)view.findViewById(R.id.img_stars3);
        img4=(ImageView)view.findViewById(R.id.img_stars4);
        img5=(ImageView)view.findViewById(R.id.img_stars5);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        // Applies the starting rating, so the first star shows as selected before the view is
        // first drawn.
        setStars(stars);
    }


    //设置 颗星
    public void setStars(int stars){
        // The value is stored before the switch. A value outside 1 to 5 is still kept and returned
        // by getStarts, but no case matches, so the images keep their previous state.
        this.stars = stars;
        // Each case selects stars 1 to n and clears the rest, so a lower rating removes a higher
        // one. For example, 4 and then 2 leaves only the first two stars selected.
        switch (stars){
            case 1:
                img1.setSelected(true);
                img2.setSelected(false);
                img3.setSelected(false);
                img4.setSelected(false);
                img5.setSelected(false);
                break;
            case 2:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(false);
                img4.setSelected(false);
                img5.setSelected(false);
                break;
            case 3:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(true);
                img4.setSelected(false);
                img5.setSelected(false);
                break;
            case 4:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(true);
                img4.setSelected(true);
                img5.setSelected(false);
                break;
            case 5:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(true);
                img4.setSelected(true);
                img5.setSelected(true);
                break;
        }
    }

    /**
     * 设置是否可以被点击
     */
    public void setIsClickable(boolean isClickable){
        this.isClickable=isClickable;
    }

    //获取第几颗星
    public int getStarts() {
        return stars;
    }

    @Override
    public void onClick(View v) {
        if(isClickable){
            // Maps the tapped image's id to its position, so tapping the third star sets the
            // rating to 3; clicks from any other id change nothing.
            switch (v.getId()){
                case R.id.img_stars1:
                    setStars(1);
                    break;
                case R.id.img_stars2:
                    setStars(2);
                    break;
                case R.id.img_stars3:
                    setStars(3);
                    break;
                case R.id.img_stars4:
                    setStars(4);
                    break;
                case R.id.img_stars5:
                    setStars(5);
                    break;
            }
        }
    }
}

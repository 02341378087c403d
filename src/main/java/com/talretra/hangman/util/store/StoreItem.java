/*
 * Holds one store entry's display data (a title, a description, a price in points and an image
 * resource id) and copies it into a view built from the layout that getLayoutId returns. The
 * setters only change the fields, so a view that is already filled keeps the old values until
 * initStoreItemView runs again.
 */
package com.talretra.hangman.util.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretra.hangman.R;

public class StoreItem {
    private String title;
    private String description;
    private int pointsPrice;
    private int imgRes;

    public StoreItem(String title, String description, int pointsPrice, int imgRes) {
        this.title = title;
        this.description = description;
        this.pointsPrice = pointsPrice;
        this.imgRes = imgRes;
    }

    /**
     * mainView must contain all four child ids of the store item layout, because findViewById
     * returns null for a missing one and the following call then throws.
     */
    public void initStoreItemView(View mainView) {
        TextView t = (TextView) mainView.findViewById(R.id.store_item_title);
        t.setText(title);
        TextView desc = (TextView) mainView.findViewById(R.id.store_item_description);
        desc.setText(description);
        TextView price = (TextView) mainView.findViewById(R.id.store_item_price);
        // The price is shown as its plain decimal string, so a price of 250 appears as "250".
        price.setText(String.valueOf(pointsPrice));
        ImageView imgView = (ImageView) mainView.findViewById(R.id.store_item_icon);
        imgView.setImageResource(imgRes);
    }

    public int getLayoutId() {
        return R.layout.store_item_layout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPointsPrice() {
        return pointsPrice;
    }

    public void setPointsPrice(int pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}

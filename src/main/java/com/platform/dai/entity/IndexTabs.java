/*
 * Describes one tab through five strings: a selected and an unselected value, a colour for each of
 * those two states and the label text. SerializedName binds the keys unselect, color_selected and
 * color_unselect to the camelCase fields, while selected and text use their own names as keys.
 */
package com.platform.dai.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc : 底部Tab切换实体类
 */
public class IndexTabs {

    public String selected;
    /**
     * The JSON key is unselect in lower case, while the field and its accessors spell it unSelect.
     */
    @SerializedName("unselect")
    public String unSelect;
    @SerializedName("color_selected")
    public String colorSelected;
    @SerializedName("color_unselect")
    public String colorUnSelect;
    public String text;

    public String getColorSelected() {
        return colorSelected;
    }

    public String getColorUnSelect() {
        return colorUnSelect;
    }

    public String getSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public String getUnSelect() {
        return unSelect;
    }

    public void setColorSelected(String colorSelected) {
        this.colorSelected = colorSelected;
    }

    public void setColorUnSelect(String colorUnSelect) {
        this.colorUnSelect = colorUnSelect;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnSelect(String unSelect) {
        this.unSelect = unSelect;
    }
}

/*
 * Stand-in for chenupt's multiplemodel item (not served by any registry): a list row's content,
 * tag and extra data, and the BaseItemModel view class that shows it.
 */
package github.chenupt.multiplemodel;

import java.io.Serializable;

public class ItemEntity<T> implements Serializable {

    private T content;
    private String tag;
    private Serializable extraData;
    private Class<? extends BaseItemModel> modelView;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getExtraData() {
        return extraData;
    }

    public ItemEntity<T> setExtraData(Serializable extraData) {
        this.extraData = extraData;
        return this;
    }

    public Class<? extends BaseItemModel> getModelView() {
        return modelView;
    }

    public ItemEntity<T> setModelView(Class<? extends BaseItemModel> modelView) {
        this.modelView = modelView;
        return this;
    }
}

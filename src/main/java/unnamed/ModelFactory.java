/*
 * Wraps one object as the content of a new list item entity.
 */
package unnamed;

import github.chenupt.multiplemodel.ItemEntity;

public class ModelFactory {

    public static <T> ItemEntity<T> create(T content) {
        ItemEntity<T> entity = new ItemEntity<T>();
        entity.setContent(content);
        return entity;
    }
}

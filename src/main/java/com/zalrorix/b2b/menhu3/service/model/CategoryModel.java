/*
 * Immutable pair of a category's id and name, both fixed at construction.
 */
package com.zalrorix.b2b.menhu3.service.model;

/**
 * A category of the portal's boards.
 */
public class CategoryModel {
    private final long categoryId;
    private final String categoryName;

    public CategoryModel(long categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

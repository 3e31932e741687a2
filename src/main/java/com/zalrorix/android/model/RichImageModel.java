/*
 * Holds one image URL; being Serializable lets a list of these travel as the IMAGES extra that
 * ImageViewerActivity reads.
 */
package com.zalrorix.android.model;

import java.io.Serializable;

public class RichImageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String imageUrl;

	public RichImageModel(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}

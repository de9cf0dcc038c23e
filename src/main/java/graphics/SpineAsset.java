/*
 * Bundles a skeleton's file, its parsed data and its atlas as plain mutable fields, all null until
 * set.
 */
package graphics;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.spine.SkeletonData;

/** A spine skeleton with the atlas its attachments come from. */
public class SpineAsset {
    public TextureAtlasAsset atlas;
    public FileHandle skeletonFile;
    public SkeletonData skeletonData;
}

package graphics;

/** A binary spine skeleton loaded by SkeletonLoader. */
public class SkeletonAsset extends SpineAsset {
}

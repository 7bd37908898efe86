package versionx.guardpatrolling.Utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The typed options that GlideRequests keeps as its defaults; it adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

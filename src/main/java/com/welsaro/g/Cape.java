package com.welsaro.g;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;

/**
 * A cape loaded from a URL, optionally animated according to a server-sent
 * animation descriptor.
 */
public class Cape extends Cosmetic {

	private static final int STANDARD_WIDTH = 64;

	private enum State { IDLE, LOADING, READY, FAILED }

	private final String url;
	private final JsonObject animation;
	private volatile State state = State.IDLE;
	private Texture[] frames;
	private Texture[] elytraFrames;
	/** cumulative end time of each frame, in millis */
	private int[] frameEnds;
	private int totalDuration;

	public Cape(String id, String name, String url, JsonObject animation) {
		super(id, name, CosmeticType.CAPE);
		this.url = Urls.resolve(url);
		this.animation = animation;
	}

	public String getUrl() {
		return this.url;
	}

	/** The server's animation descriptor, or null for a static cape. */
	public JsonObject getAnimation() {
		return this.animation;
	}

	/** True when {@code other} renders the same image and animation. */
	public boolean sameSource(Cape other) {
		// String.valueOf turns a null animation into "null", so two static capes compare equal.
		return this.url.equals(other.url)
				&& String.valueOf(this.animation).equals(String.valueOf(other.animation));
	}

	/** True once the cape has decoded to more than one frame. */
	public boolean isAnimated() {
		// Frames are read without the state check, so this is false until loading has finished.
		return this.frames != null && this.frames.length > 1;
	}

	public Texture getTexture() {
		Texture[] current = framesOrNull();
		if (current == null) {
			return null;
		}
		return current[currentIndex(current.length)];
	}

	/** Elytra-layout variant of the current frame; null while loading, or on platforms without one. */
	public Texture getElytraTexture() {
		Texture[] current = framesOrNull();
		if (current == null || this.elytraFrames == null) {
			return null;
		}
		return this.elytraFrames[currentIndex(this.elytraFrames.length)];
	}

	private Texture[] framesOrNull() {
		// The first lookup starts the load; after that, LOADING and FAILED both return null until
		// retryIfFailed re-arms it.
		if (this.state == State.IDLE) {
			startLoading();
		}
		return (this.state == State.READY) ? this.frames : null;
	}

	private int currentIndex(int available) {
		if (available <= 1) {
			return 0;
		}
		// Position within one loop of the animation; for durations 100, 200, ends are 100, 300 and
		// t=150 picks frame 1.
		long t = System.currentTimeMillis() % this.totalDuration;
		for (int i = 0; i < this.frameEnds.length && i < available; i++) {
			if (t < this.frameEnds[i]) {
				return i;
			}
		}
		// Reached only when the index is capped by a shorter array or a frame has zero duration at
		// the end.
		return available - 1;
	}

	private void startLoading() {
		this.state = State.LOADING;
		TextureLoader.load(this.url, new TextureLoader.Callback() {
			public void onLoaded(byte[] bytes) {
				try {
					DecodedAnimation decoded = AnimationDecoder.decode(bytes, animation);
					List<BufferedImage> source = decoded.getImages();
					// Images wider than the standard cape are upscaled and uploaded with smooth sampling.
					boolean hd = !source.isEmpty() && source.get(0).getWidth() > STANDARD_WIDTH;
					List<BufferedImage> images = hd ? ImageUpscaler.upscale(source) : source;
					// Uploading must happen on the main thread; decoding and upscaling stay on the
					// loader thread.
					Core.platform().runOnMainThread(() -> upload(images, decoded.getDurations(), hd));
				} catch (Exception e) {
					fail(e);
				}
			}

			public void onFailed(Exception e) {
				fail(e);
			}
		});
	}

	private void upload(List<BufferedImage> images, List<Integer> durations, boolean hd) {
		boolean elytra = Core.platform().supportsElytra();
		Texture[] uploaded = new Texture[images.size()];
		Texture[] uploadedElytra = elytra ? new Texture[images.size()] : null;
		// Texture path namespace derived from the cape id
		String namespace = getId().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
		int[] ends = new int[images.size()];
		int elapsed = 0;
		for (int i = 0; i < images.size(); i++) {
			BufferedImage source = images.get(i);
			uploaded[i] = hd
					? Core.platform().uploadSmoothTexture("cape/" + namespace + "/" + i, source)
					: Core.platform().uploadTexture("cape/" + namespace + "/" + i, source);
			if (elytra) {
				BufferedImage wings = ElytraTextures.build(source);
				uploadedElytra[i] = hd
						? Core.platform().uploadSmoothTexture("cape/" + namespace + "/" + i + "/elytra", wings)
						: Core.platform().uploadTexture("cape/" + namespace + "/" + i + "/elytra", wings);
			}
			elapsed += durations.get(i);
			ends[i] = elapsed;
		}
		// Free the previous textures so repeated uploads don't accumulate.
		if (this.frames != null) {
			for (Texture texture : this.frames) {
				Core.platform().deleteTexture(texture);
			}
		}
		if (this.elytraFrames != null) {
			for (Texture texture : this.elytraFrames) {
				Core.platform().deleteTexture(texture);
			}
		}
		this.frames = uploaded;
		this.elytraFrames = uploadedElytra;
		this.frameEnds = ends;
		// At least 1, so the modulo in currentIndex never divides by zero when all durations are
		// 0.
		this.totalDuration = Math.max(1, elapsed);
		// State is set last, after the arrays, so a reader that sees READY also sees the new
		// frames.
		this.state = State.READY;
	}

	private void fail(Exception e) {
		Core.LOGGER.warn("Could not load cape {} from {}: {}", getId(), this.url, e.toString());
		this.state = State.FAILED;
	}

	/** Re-arm a failed cape so the next use loads it again. */
	public void retryIfFailed() {
		if (this.state == State.FAILED) {
			this.state = State.IDLE;
		}
	}

}

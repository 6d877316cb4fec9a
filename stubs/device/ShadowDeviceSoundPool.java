package device;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Stand-in for the phone's audio device. Robolectric's SoundPool gives every sound loaded from an
 * asset file descriptor the same id; this one loads it under the path of the asset that the
 * descriptor points into, so its plays are told apart with getPathPlaybacks(path).
 */
@Implements(SoundPool.class)
public class ShadowDeviceSoundPool extends ShadowSoundPool {

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		try {
			return load(assetAt(RuntimeEnvironment.getApplication().getAssets(), "", afd), priority);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The path of the asset under dir whose data the descriptor points to, or null. */
	private static String assetAt(AssetManager assets, String dir, AssetFileDescriptor afd) throws IOException {
		for (String name : assets.list(dir)) {
			String path = dir.isEmpty() ? name : dir + "/" + name;
			try (AssetFileDescriptor fd = assets.openFd(path)) {
				if (fd.getStartOffset() == afd.getStartOffset() && fd.getLength() == afd.getLength()) return path;
			} catch (IOException notStoredWhole) {
				// a folder, or a compressed file that no descriptor can point into
				String found = assetAt(assets, path, afd);
				if (found != null) return found;
			}
		}
		return null;
	}
}

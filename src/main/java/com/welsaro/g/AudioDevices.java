package com.welsaro.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * Audio device discovery via Java Sound. The lists of input and output devices are cached for a
 * few seconds between scans.
 */
public final class AudioDevices {
  /**
   * Always listed first. open maps it to the system default line.
   */
  public static final String DEFAULT = "System Default";
  private static final long CACHE_MS = 3_000L;
  private static List<String> inputs = Collections.singletonList(DEFAULT);
  private static List<String> outputs = Collections.singletonList(DEFAULT);
  private static long inputsAt;
  private static long outputsAt;

  private AudioDevices() {}

  /**
   * The timestamp starts at 0, so the first call always scans. The returned list is unmodifiable
   * and shared between callers until the next scan.
   */
  public static synchronized List<String> inputs() {
    if (System.currentTimeMillis() - inputsAt > CACHE_MS) {
      inputs = scan(new DataLine.Info(TargetDataLine.class, VoiceChat.FORMAT));
      inputsAt = System.currentTimeMillis();
    }
    return inputs;
  }

  public static synchronized List<String> outputs() {
    if (System.currentTimeMillis() - outputsAt > CACHE_MS) {
      outputs = scan(new DataLine.Info(SourceDataLine.class, VoiceChat.OUTPUT_FORMAT));
      outputsAt = System.currentTimeMillis();
    }
    return outputs;
  }

  private static List<String> scan(DataLine.Info lineInfo) {
    List<String> names = new ArrayList<>();
    names.add(DEFAULT);
    try {
      for (Mixer.Info info : AudioSystem.getMixerInfo()) {
        String name = info.getName();
        // Names are deduplicated, so a later mixer with the same name as an earlier one is not
        // listed separately.
        if (name == null || name.isEmpty() || names.contains(name)) {
          continue;
        }
        try {
          if (AudioSystem.getMixer(info).isLineSupported(lineInfo)) {
            names.add(name);
          }
        } catch (RuntimeException ignored) {
          // A mixer that refuses to answer is simply not offered.
        }
      }
    } catch (RuntimeException ignored) {
      // Enumeration is best-effort; the default is always available.
    }
    // The result always contains at least DEFAULT, even if enumeration throws.
    return Collections.unmodifiableList(names);
  }

  /**
   * Opens a line on the named device, falling back to the system default for {@value DEFAULT}, a
   * null name, or a device that is missing or does not support the line.
   */
  public static Line open(String deviceName, Class<? extends DataLine> lineType, AudioFormat format)
      throws LineUnavailableException {
    DataLine.Info info = new DataLine.Info(lineType, format);
    // Matching is by exact name, and the first mixer with that name that supports the line is
    // used.
    if (deviceName != null && !DEFAULT.equals(deviceName)) {
      for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
        if (deviceName.equals(mixerInfo.getName())) {
          Mixer mixer = AudioSystem.getMixer(mixerInfo);
          if (mixer.isLineSupported(info)) {
            return mixer.getLine(info);
          }
        }
      }
    }
    // Reached for DEFAULT, for null, or when no named mixer supports the line.
    return AudioSystem.getLine(info);
  }
}

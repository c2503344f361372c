// Stand-in for the computer's microphone and speakers (a Java Sound mixer): files in and out, not real audio.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.MixerProvider;

/**
 * One device, {@value #NAME}, with a microphone and speakers. The microphone plays the WAV file
 * named by the system property welsaro.microphone over and over (silence without one); the
 * speakers append what they play, as raw PCM in the line's format, to the file named by
 * welsaro.speaker (nowhere without one). Both run in real time, paced by the format's frame rate.
 * Registered in META-INF/services, so Java Sound lists it among its mixers.
 */
public final class SoundDevice extends MixerProvider
{
    public static final String NAME = "Welsaro Stand-in Device";
    private static final Mixer.Info INFO = new Mixer.Info(NAME, "Welsaro", "Files as microphone and speakers", "1")
    {
    };
    private static final Device DEVICE = new Device();

    @Override public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] {INFO}; }
    @Override public Mixer getMixer(Mixer.Info info) { return DEVICE; }

    /** What every line here shares: no controls, no listeners. */
    private abstract static class Part implements Line
    {
        volatile boolean open;

        @Override public void open() throws LineUnavailableException { open = true; }
        @Override public void close() { open = false; }
        @Override public boolean isOpen() { return open; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type control) { return false; }

        @Override
        public Control getControl(Control.Type control)
        {
            throw new IllegalArgumentException("no controls");
        }

        @Override public void addLineListener(LineListener listener) { }
        @Override public void removeLineListener(LineListener listener) { }
    }

    private static final class Device extends Part implements Mixer
    {
        private static final Line.Info[] SOURCES = {new Line.Info(SourceDataLine.class)};
        private static final Line.Info[] TARGETS = {new Line.Info(TargetDataLine.class)};

        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        @Override public Line.Info[] getSourceLineInfo() { return SOURCES; }
        @Override public Line.Info[] getTargetLineInfo() { return TARGETS; }

        @Override
        public Line.Info[] getSourceLineInfo(Line.Info info)
        {
            return info.getLineClass() == SourceDataLine.class ? SOURCES : new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo(Line.Info info)
        {
            return info.getLineClass() == TargetDataLine.class ? TARGETS : new Line.Info[0];
        }

        /** Any format: a microphone or speakers. */
        @Override
        public boolean isLineSupported(Line.Info info)
        {
            // The format in the info is never checked, so every format counts as supported. A Java
            // Sound mixer answers for the formats it can really handle.
            return info.getLineClass() == TargetDataLine.class || info.getLineClass() == SourceDataLine.class;
        }

        @Override
        public Line getLine(Line.Info info)
        {
            // Every call gives a new line, and getSourceLines and getTargetLines still report none
            // open, unlike a Java Sound mixer, which lists its open lines.
            return new Stream(info.getLineClass() == TargetDataLine.class);
        }

        @Override public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
        @Override public Line[] getSourceLines() { return new Line[0]; }
        @Override public Line[] getTargetLines() { return new Line[0]; }

        @Override
        public void synchronize(Line[] lines, boolean maintainSync)
        {
            throw new IllegalArgumentException("no synchronization");
        }

        @Override public void unsynchronize(Line[] lines) { }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    }

    /** The microphone (reads) or the speakers (writes). */
    private static final class Stream extends Part implements TargetDataLine, SourceDataLine
    {
        private final boolean microphone;
        /**
         * This is the format used when a line is opened without one: 16000 Hz, 16-bit, mono,
         * signed, little-endian, 2 bytes a frame.
         */
        private AudioFormat format = new AudioFormat(16000f, 16, 1, true, false);
        private int bufferSize;
        private InputStream in;
        private String file;
        private OutputStream out;
        private long openedAt;
        private long bytes;
        private volatile boolean running;

        Stream(boolean microphone)
        {
            this.microphone = microphone;
        }

        @Override
        public Line.Info getLineInfo()
        {
            return new DataLine.Info(microphone ? TargetDataLine.class : SourceDataLine.class, format);
        }

        @Override public void open() throws LineUnavailableException { open(format, AudioSystem.NOT_SPECIFIED); }

        @Override
        public void open(AudioFormat format) throws LineUnavailableException
        {
            open(format, AudioSystem.NOT_SPECIFIED);
        }

        @Override
        public void open(AudioFormat format, int bufferSize) throws LineUnavailableException
        {
            this.format = format;
            this.bufferSize = bufferSize;
            file = System.getProperty(microphone ? "welsaro.microphone" : "welsaro.speaker", "");
            try
            {
                if (microphone)
                {
                    in = file.isEmpty() ? InputStream.nullInputStream() : recording();
                }
                else
                {
                    out = file.isEmpty() ? OutputStream.nullOutputStream() : new FileOutputStream(file, true);
                }
            }
            catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e)
            {
                throw (LineUnavailableException) new LineUnavailableException(e.toString()).initCause(e);
            }
            openedAt = System.currentTimeMillis();
            bytes = 0;
            open = true;
        }

        /** The microphone's file, in the line's format. */
        private InputStream recording() throws IOException, UnsupportedAudioFileException
        {
            return AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(new File(file)));
        }

        @Override
        public void close()
        {
            open = false;
            running = false;
            try
            {
                (microphone ? in : out).close();
            }
            catch (IOException ignored)
            {
                // Nothing more to do with it.
            }
        }

        /** The file's next bytes, from its start again past its end; silence without a file. */
        @Override
        public int read(byte[] buffer, int offset, int length)
        {
            pace(length);
            int got = 0;
            try
            {
                got = in.readNBytes(buffer, offset, length);
                if (got < length && !file.isEmpty())
                {
                    in = recording();
                    got += in.readNBytes(buffer, offset + got, length - got);
                }
            }
            catch (IOException | UnsupportedAudioFileException e)
            {
                // Counted as the file's end.
            }
            Arrays.fill(buffer, offset + got, offset + length, (byte) 0);
            return length;
        }

        @Override
        public int write(byte[] buffer, int offset, int length)
        {
            try
            {
                // The length is not checked against the frame size. A Java Sound SourceDataLine
                // throws IllegalArgumentException for a partial frame, but here the bytes are
                // written as they come. A write failure surfaces as IllegalStateException.
                out.write(buffer, offset, length);
                out.flush();
            }
            catch (IOException e)
            {
                throw new IllegalStateException(e);
            }
            pace(length);
            return length;
        }

        /** Waits until the bytes so far take as long as they would to play or record. */
        private void pace(int length)
        {
            bytes += length;
            // Time is counted from open, not start. For example, with the default format, 16000
            // frames a second times 2 bytes gives 32000 bytes a second, so after 3200 bytes the
            // call returns no earlier than 100 ms after open.
            long due = openedAt + (long) (bytes * 1000 / (format.getFrameRate() * format.getFrameSize()));
            try
            {
                Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }

        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isActive() { return running; }
        /**
         * There is no buffer, since each write is flushed before it returns, so drain and flush
         * have nothing to wait for or discard. For the same reason, available always reports 0
         * bytes.
         */
        @Override public void drain() { }
        @Override public void flush() { }
        @Override public AudioFormat getFormat() { return format; }
        @Override public int getBufferSize() { return bufferSize; }
        @Override public int available() { return 0; }
        @Override public int getFramePosition() { return (int) getLongFramePosition(); }
        @Override public long getLongFramePosition() { return bytes / format.getFrameSize(); }

        @Override public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
        @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    }
}

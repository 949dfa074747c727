package dsp;

/**
 * In-place FFT of n complex points stored as interleaved real and imaginary floats (2n values).
 * A power-of-two n uses the radix-2 transform; any other n is done with Bluestein's chirp
 * transform over a power-of-two size.
 */
public class ComplexFft {
    private final int n;
    private final int m;
    private final float[] chirp;
    private final float[] chirpSpectrum;
    private final float[] work;
    private final ComplexFft inner;

    public ComplexFft(int n) {
        this.n = n;
        if (isPowerOfTwo(n)) {
            m = n;
            chirp = null;
            chirpSpectrum = null;
            work = null;
            inner = null;
        } else {
            int size = 1;
            // This is the smallest power of two holding the 2n-1 points of a linear convolution of
            // two n-point sequences. E.g. n=5 needs 9, so m=16. The zero padding keeps the
            // circular convolution from wrapping.
            while (size < 2 * n - 1) {
                size <<= 1;
            }
            m = size;
            inner = new ComplexFft(m);
            // chirp[k] = exp(-i pi k^2 / n); its conjugate, mirrored, is the convolution kernel.
            chirp = new float[2 * n];
            for (int k = 0; k < n; k++) {
                // k² is reduced mod 2n because exp(-i pi k²/n) repeats with period 2n in k². This
                // keeps the angle small for accuracy. The long keeps k*k from overflowing for k
                // above 46340.
                double angle = Math.PI * (((long) k * k) % (2L * n)) / n;
                chirp[2 * k] = (float) Math.cos(angle);
                chirp[2 * k + 1] = (float) -Math.sin(angle);
            }
            chirpSpectrum = new float[2 * m];
            // The kernel holds the conjugate chirp at index k and at the wrapped negative lag m-k,
            // with zeros between. Its spectrum is computed once and reused by every transform.
            for (int k = 0; k < n; k++) {
                chirpSpectrum[2 * k] = chirp[2 * k];
                chirpSpectrum[2 * k + 1] = -chirp[2 * k + 1];
                if (k > 0) {
                    chirpSpectrum[2 * (m - k)] = chirp[2 * k];
                    chirpSpectrum[2 * (m - k) + 1] = -chirp[2 * k + 1];
                }
            }
            inner.forward(chirpSpectrum);
            // work is scratch shared by every call, so one instance must not transform on two
            // threads at once.
            work = new float[2 * m];
        }
    }

    /** Forward transform, X[k] = sum x[j] exp(-2 pi i jk / n). */
    public void forward(float[] data) {
        transform(data, false);
    }

    /** Inverse transform; with scale the result is divided by n, so it undoes forward. */
    public void inverse(float[] data, boolean scale) {
        // data must hold at least 2n floats; only the first 2n are used.
        transform(data, true);
        if (scale) {
            for (int i = 0; i < 2 * n; i++) {
                data[i] /= n;
            }
        }
    }

    private void transform(float[] data, boolean inverse) {
        // Zero or one point is its own transform.
        if (n <= 1) {
            return;
        }
        if (inner == null) {
            radix2(data, inverse);
            return;
        }
        // The inverse is the forward transform of the conjugate, conjugated.
        if (inverse) {
            conjugate(data);
        }
        // Clears the padding past 2n that the previous call left behind.
        java.util.Arrays.fill(work, 0f);
        for (int k = 0; k < n; k++) {
            float re = data[2 * k];
            float im = data[2 * k + 1];
            work[2 * k] = re * chirp[2 * k] - im * chirp[2 * k + 1];
            work[2 * k + 1] = re * chirp[2 * k + 1] + im * chirp[2 * k];
        }
        // The spectrum product followed by the scaled inverse is the circular convolution with the
        // kernel. Dividing by m gives it its true size.
        inner.forward(work);
        for (int k = 0; k < m; k++) {
            float re = work[2 * k];
            float im = work[2 * k + 1];
            work[2 * k] = re * chirpSpectrum[2 * k] - im * chirpSpectrum[2 * k + 1];
            work[2 * k + 1] = re * chirpSpectrum[2 * k + 1] + im * chirpSpectrum[2 * k];
        }
        inner.inverse(work, true);
        // Multiplying by the chirp once more gives X[k] for the first n points.
        for (int k = 0; k < n; k++) {
            float re = work[2 * k];
            float im = work[2 * k + 1];
            data[2 * k] = re * chirp[2 * k] - im * chirp[2 * k + 1];
            data[2 * k + 1] = re * chirp[2 * k + 1] + im * chirp[2 * k];
        }
        if (inverse) {
            conjugate(data);
        }
    }

    private void conjugate(float[] data) {
        for (int k = 0; k < n; k++) {
            data[2 * k + 1] = -data[2 * k + 1];
        }
    }

    private void radix2(float[] data, boolean inverse) {
        // Bit-reversal permutation.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                float tr = data[2 * i];
                float ti = data[2 * i + 1];
                data[2 * i] = data[2 * j];
                data[2 * i + 1] = data[2 * j + 1];
                data[2 * j] = tr;
                data[2 * j + 1] = ti;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            // The twiddle turns clockwise for forward and anticlockwise for inverse. The result
            // here is never scaled.
            double angle = 2 * Math.PI / len * (inverse ? 1 : -1);
            float wRe = (float) Math.cos(angle);
            float wIm = (float) Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                float curRe = 1f;
                float curIm = 0f;
                for (int k = 0; k < len / 2; k++) {
                    int a = 2 * (i + k);
                    int b = 2 * (i + k + len / 2);
                    float bRe = data[b] * curRe - data[b + 1] * curIm;
                    float bIm = data[b] * curIm + data[b + 1] * curRe;
                    data[b] = data[a] - bRe;
                    data[b + 1] = data[a + 1] - bIm;
                    data[a] += bRe;
                    data[a + 1] += bIm;
                    // The twiddle advances by complex multiplication instead of cos/sin per step,
                    // so rounding builds up over len/2 steps.
                    float nextRe = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = nextRe;
                }
            }
        }
    }

    private static boolean isPowerOfTwo(int value) {
        return value > 0 && (value & (value - 1)) == 0;
    }
}

/*
 * Finds an image's orientation or type by asking a list of ImageHeaderParser instances in order
 * and taking the first definite answer. Two private loops, d for ints and h for ImageType, walk
 * the list while a one-method callback supplies the parser call. Each public method only prepares
 * its source: an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder. Stream and
 * descriptor sources are returned to their start after every parser, so each parser reads from the
 * same first byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import eb.b_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import kb.f0_2;

public abstract class a_2 {

	private interface g_2 {
		int a(ImageHeaderParser parser) throws IOException;
	}

	private interface h_2 {
		ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
	}

	/**
	 * Returns the first result other than -1, so earlier parsers take precedence. An empty list,
	 * or one where every parser returns -1, yields -1. For example, results -1, 6, 3 give 6, and
	 * the third parser is never called.
	 */
	private static int d(List parsers, g_2 parser) throws IOException {
		for (int i = 0, size = parsers.size(); i < size; i++) {
			int result = parser.a((ImageHeaderParser) parsers.get(i));
			if (result != -1) {
				return result;
			}
		}

		return -1;
	}

	/**
	 * Follows the same first-answer rule as d, with UNKNOWN as the no-answer value.
	 */
	private static ImageHeaderParser.ImageType h(List parsers, h_2 parser) throws IOException {
		for (int i = 0, size = parsers.size(); i < size; i++) {
			ImageHeaderParser.ImageType result = parser.a((ImageHeaderParser) parsers.get(i));
			if (result != ImageHeaderParser.ImageType.UNKNOWN) {
				return result;
			}
		}

		return ImageHeaderParser.ImageType.UNKNOWN;
	}

	public static int b(List parsers, final InputStream is, final b_2 byteArrayPool) throws IOException {
		if (is == null) {
			return -1;
		}

		// mark and reset let every parser start at the same position, so a stream without mark
		// support is first wrapped in f0_2. The read-ahead limit passed to mark is 5 * 1024 * 1024
		// = 5,242,880 bytes.
		final InputStream markedStream = is.markSupported() ? is : new f0_2(is, byteArrayPool);
		markedStream.mark(5 * 1024 * 1024);

		return d(parsers, new g_2() {
			@Override
			public int a(ImageHeaderParser parser) throws IOException {
				try {
					return parser.getOrientation(markedStream, byteArrayPool);
				} finally {
					// Runs even when the parser throws, so the next parser in the list sees the
					// stream from the marked position.
					markedStream.reset();
				}
			}
		});
	}

	public static ImageHeaderParser.ImageType f(List parsers, final InputStream is, final b_2 byteArrayPool) throws IOException {
		if (is == null) {
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		final InputStream markedStream = is.markSupported() ? is : new f0_2(is, byteArrayPool);
		markedStream.mark(5 * 1024 * 1024);

		return h(parsers, new h_2() {
			@Override
			public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
				try {
					return parser.getType(markedStream);
				} finally {
					markedStream.reset();
				}
			}
		});
	}

	public static int c(List parsers, final ByteBuffer buffer, final b_2 arrayPool) throws IOException {
		if (buffer == null) {
			return -1;
		}

		return d(parsers, new g_2() {
			@Override
			public int a(ImageHeaderParser parser) throws IOException {
				return parser.getOrientation(buffer, arrayPool);
			}
		});
	}

	public static ImageHeaderParser.ImageType g(List parsers, final ByteBuffer buffer) throws IOException {
		if (buffer == null) {
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		return h(parsers, new h_2() {
			@Override
			public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
				return parser.getType(buffer);
			}
		});
	}

	public static int a(List parsers, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final b_2 byteArrayPool)
			throws IOException {
		return d(parsers, new g_2() {
			@Override
			public int a(ImageHeaderParser parser) throws IOException {
				InputStream fis = null;
				try {
					// A fresh stream over the rewound descriptor is built for each parser and
					// closed afterwards. Close errors are dropped so they cannot replace the
					// parser's result or exception.
					fis = new f0_2(new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
					return parser.getOrientation(fis, byteArrayPool);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ignored) {
							/* Ignored */
						}
					}
					// Rewinds again after closing, so the descriptor is left at its start for the
					// next parser or for the caller.
					fileDescriptorRewinder.rewindAndGet();
				}
			}
		});
	}

	public static ImageHeaderParser.ImageType e(List parsers, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final b_2 byteArrayPool)
			throws IOException {
		return h(parsers, new h_2() {
			@Override
			public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
				InputStream fis = null;
				try {
					fis = new f0_2(new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
					return parser.getType(fis);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ignored) {
							/* Ignored */
						}
					}
					fileDescriptorRewinder.rewindAndGet();
				}
			}
		});
	}
}

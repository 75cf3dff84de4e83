package com.norsarel.retail.jpos.services.posprinter;

import com.norsarel.retail.util.NCRByteBuffer;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;

public class PrinterImage {	
	/**
	 * A pixel counts as white only when its masked value equals this, meaning every color byte is
	 * 0xE0 or more.
	 */
	private static final int PIXEL_WHITE = 0xE0E0E0;
	/**
	 * This equals 0xE0E0E0. It keeps the top three bits of each color byte and drops alpha.
	 * Example: 0xFFF0E5 masks to 0xE0E0E0 (white), but 0xFFDFFF masks to 0xE0C0E0 (not white).
	 */
	private static final int PIXEL_MASK = 0xFFFFFF - 0x1F1F1F;
	
	protected PrinterImage() {
	}
	
	public static Image loadImage( POSPrinterService service, byte nStation, 
			String strImage, int nWidth, int nHeight, int[] handles, 
			ResourceBundle rb ) throws JposException {
		
		Image image = getImage( strImage, rb );	
		
		int nImageWidth = image.getWidth( null );
		int nImageHeight = image.getHeight( null );

		CreateImageRequestTracker rt = new CreateImageRequestTracker( service.getNextModelMessageRequestID() );
		// 23 bytes = 2 (command) + 4 (request ID) + 1 (station) + 4 x 4 (sizes). Keep this in step
		// with the fields added below.
		NCRByteBuffer bb = new NCRByteBuffer(23);
		
		bb.addShortInteger( INCRPOSPrinterModelLayerConst.MESSAGE_ID_CREATE_BW_IMAGE );
		bb.addInteger( rt.getRequestID() );
		bb.addByte( nStation );
	
		bb.addInteger (nWidth);
		bb.addInteger( nImageWidth );
		bb.addInteger( nImageHeight );
		bb.addInteger (nHeight );
		
		service.sendMessageToModel( bb, rt );	
		// The caller must pass an array with at least one element. The model's reply supplies the
		// handle and the scaled size.
		handles[0] = rt.getImageHandle();
		
		// Actual image width is found in the rt
		if (nImageWidth != rt.getScaledWidth()) {
			// Only a width change triggers scaling; when it does, the reply's height is used as
			// well.
			image = scaleImage( image, rt.getScaledWidth(), rt.getScaledHeight(), rb );
		}

		return image;		
	}

	protected static Image getImage( String strImage, ResourceBundle rb ) throws JposException {
		Image image = null;
		
		/*
		 * A simple test determines if this is really a bitmap graphic. If so, go down the road
		 * of loading a bitmap. Otherwise, go down the standard path.
		 */
		if ( strImage.toLowerCase().endsWith( ".bmp" )) {
			try {
				// An IOException leaves image null, so the Toolkit path below is tried instead.
				image = BitmapReader.getBitmapImage( strImage );				
			} catch ( IOException ioe ) {
			}
		}
		
		if ( image == null ) {		
			// This is some other type of image file so use native Java functionality to load the image
			Toolkit tk = Toolkit.getDefaultToolkit();
			image = tk.getImage( strImage );
			SimpleImageObserver observer = new SimpleImageObserver();

			/*
			 * We need to guarantee that the image has finished loading prior
			 * to continuing.
			 */
			if ( !tk.prepareImage( image, -1, -1, observer ) ) {
				int status;
				// Polls every 100 ms. It leaves once ALLBITS or FRAMEBITS is set and throws on ABORT or
				// ERROR. This is skipped when prepareImage reports the image already complete.
				while( true ) {
					status = observer.getStatus();

					if ( ( status & ( ImageObserver.ABORT | ImageObserver.ERROR ) ) != 0 ) {
						// Throw an exception
						throw new JposException( JposConst.JPOS_E_ILLEGAL, 
								rb.getString( "ImageLoadError" ) );
					}		

					if ( ( status & ( ImageObserver.ALLBITS | ImageObserver.FRAMEBITS ) ) != 0 ) {
						break;
					}

					try {
						Thread.sleep( 100 );
					} catch (Throwable t) {
					}
				}
			}
		}
		return image;
	}
	
	
	public static byte[] getPixels( Image image, ResourceBundle rb ) throws JposException {
		int[] pixels = null;			

		boolean bStatus = false;			
		PixelGrabber grabber = new PixelGrabber( image, 0, 0, 
				image.getWidth( null ), image.getHeight( null ), true );
	
		try {
			// Pixels are forced to default RGB. An interrupt counts as a failure.
			bStatus = grabber.grabPixels();
		} catch( InterruptedException ie ) {
			bStatus = false;
		}
		
		if( !bStatus ) {
			throw new JposException( JposConst.JPOS_E_FAILURE, 
					rb.getString( "ImageNoPixels" ) );
		}
		
		pixels = (int[]) grabber.getPixels();
	
		/*
		 * Convert pixels to bitmap. A pixel counts as 'white' when each of its
		 * 3 color bytes has the top bits of 0xE0 set.
		 */
		byte[] abImage =  new byte[( pixels.length + 7 ) / 8];
		// Pixels are packed 8 per byte, most significant bit first, with no padding at row ends.
		// Pixel i sets bit 7 - i%8 of byte i/8, and a set bit means white. Ten pixels give 2
		// bytes.
		int nIndex = 0;
		byte bMask = (byte) 0x80;
		abImage[0] = 0;
		for ( int i = 0; i < pixels.length; i++ ) {	
			if ( ( pixels[i] & PIXEL_MASK ) == PIXEL_WHITE) {
				abImage[nIndex] = (byte)( ( abImage[nIndex] | bMask ) & 0x000000FF ) ;
			}
			
			// Masking first makes the shift unsigned. Without it, (byte)0x80 shifts to 0xC0 and
			// the mask never reaches 0.
			bMask = (byte) ( ( bMask & 0x000000FF ) >> 1 );
			if ( bMask == 0 ) {
				bMask = (byte) 0x80;
				// The bound check stops a write past the end after the last full byte.
				if ( abImage.length > ++nIndex ) {
					abImage[nIndex] = 0;
				}
				
			}
		}		
		return abImage;		
	}
	
	protected static Image scaleImage( Image image, int nWidth, int nHeight, ResourceBundle rb ) 
		throws JposException {
		
		Image scaledImage = image.getScaledInstance( nWidth, nHeight, Image.SCALE_DEFAULT );

		SimpleImageObserver observer = new SimpleImageObserver();

		Toolkit tk = Toolkit.getDefaultToolkit();
		
		if ( !tk.prepareImage( scaledImage, -1, -1, observer ) ) {			
			int status;
			while( true ) {
				status = observer.getStatus();
			
				if ((status & (ImageObserver.ABORT | ImageObserver.ERROR)) != 0) {
					// Throw an exception
					throw new JposException( JposConst.JPOS_E_FAILURE, 
							rb.getString( "ImageScalingError" ) );
				}		
			
				if( ( status & ( ImageObserver.ALLBITS | ImageObserver.FRAMEBITS ) ) != 0 ) {
					break;
				}
				try {
					Thread.sleep(100);
				} catch( Throwable t ) {}
			}
		}	
	
		return scaledImage;
	}
	
	private static class SimpleImageObserver implements ImageObserver {
		private volatile int status;
		public SimpleImageObserver() {
		}
		
		public int getStatus() {
			return status;
		}
		
		/**
		 * Keeps only the latest flags, not a running total. Returning true keeps further updates
		 * coming.
		 */
		public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
			status = infoflags;
			return true;
		}	
	}
}

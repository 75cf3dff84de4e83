package com.norsarel.retail.jpos.services.posprinter;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 *  This class implements a reader for bitmap images
 */
public class BitmapReader
{
    /**
     * Values of the BMP compression field. Only BI_RGB passes the check in getBitmapImage.
     */
    private static final int BI_RGB    = 0;               // No pixel array compression used
    private static final int BI_RLE8   = 1;               // Run-length encoded 8 bits/pixel
    private static final int BI_RLE4   = 2;               // Run-length encoded 4 bits/pixel

    /**
     * Define some lengths
     */
    private static final int BITMAP_HEADER_SIZE      = 14;
    /**
     * The 14-byte file header plus this 40-byte info header put pixel data at offset 54 when no
     * color table follows.
     */
    private static final int BITMAP_INFO_HEADER_SIZE = 40;

    /**
     * Reads an uncompressed, bottom-up BMP with one plane, either 1, 2, 4 or 8 bits per pixel
     * through a palette, or 24 bits direct. Returns an AWT Image of opaque ARGB pixels. Any
     * unsupported or inconsistent header throws an IOException with no message.
     */
    public static Image getBitmapImage( String fileName )
        throws IOException
    {
        FileInputStream fis       = new FileInputStream( fileName );
        DataInputStream dis       = new DataInputStream( fis );
        int[]           pixelsArr = null;
        int             bpp       = 0;
        int[]           palette   = null;
        int             numColors = 0;
        boolean         hasRGB    = false;
        try
        {

        // Verify that file is in windows bitmap format
        if((dis.read() != 'B') || (dis.read() != 'M'))
        {
          throw new IOException();
        }
        dis.readInt();             // skip 4 bytes file size
        dis.readUnsignedShort();   // skip 2 bytes reserved
        dis.readUnsignedShort();   // skip 2 bytes reserved
        // DataInputStream reads big-endian while BMP fields are little-endian, so every multi-byte
        // field goes through intelInt or intelShort. The bytes 36 00 00 00 read as 0x36000000 and
        // swap to 54.
        int bitmapOffset = intelInt( dis.readInt() ); // read 4 bytes
        // Pixel data not right after the headers means a color table follows
        if(bitmapOffset != (BITMAP_HEADER_SIZE + BITMAP_INFO_HEADER_SIZE))
        {
          // Any other offset is taken to mean a color table follows the info header. Pixel data
          // is read from the offset, past the last palette entry and any gap after it.
          hasRGB = true;
        }
        // Check for bitmap info header
        int size = intelInt( dis.readInt() ); // read 4 bytes
        if( size != BITMAP_INFO_HEADER_SIZE)
        {
          throw new IOException();
        }
        // Line content
        int width  = intelInt( dis.readInt() ); // Get width
        // Height is signed, and a negative value marks top-down row order, which is rejected
        // below.
        int height = intelInt( dis.readInt() ); // Get signed height

        if( height < 0 )     // This program does not support top-to-bottom images
        {
          throw new IOException();
        }
        // The product is taken in long so that an overflowing size is rejected before the int
        // array is sized from it. For example, 50000 x 50000 = 2,500,000,000, which exceeds
        // Integer.MAX_VALUE.
        if( (width < 0) || ((long) width * height > Integer.MAX_VALUE) )
        {
          throw new IOException();
        }
        int planes = intelShort( dis.readUnsignedShort() ); // Get # of planes
        // This program only supports 1 plane
        if( planes != 0x01 )
        {
          throw new IOException();
        }

        // Get bits per pixel
        bpp = intelShort( dis.readUnsignedShort() );

        if( (bpp != 1) && (bpp != 2) && (bpp != 4) && (bpp != 8) && (bpp != 24) )
        {
          throw new IOException();
        }

        // A palette image whose pixels start at offset 54 has no room for a color table, so only
        // 24 bpp is allowed there.
        if(!hasRGB && (bpp != 24 ))
        {
          throw new IOException();
        }
        // Get compression type
        int compression = intelInt( dis.readInt() );
        // This program does not support compression
        if( compression != BI_RGB )
        {
          throw new IOException();
        }
        dis.readInt();  // Skip 4 bytes size
        dis.readInt();  // Skip 4 bytes horizontal resolution
        dis.readInt();  // Skip 4 bytes vertical resolution

        // Get number of colors
        numColors = intelInt( dis.readInt() );

        // Zero means a full palette of 2^bpp entries, e.g. 256 for 8 bpp or 2 for 1 bpp, and no
        // palette for 24 bpp.
        if(numColors == 0)
        {
          numColors = (bpp == 24) ? 0 : 1 << bpp;
        }
        else if( (numColors < 0) || (numColors > (1 << bpp)) )
        {
          // A pixel value cannot index more than 2^bpp entries. A negative count comes from a
          // field whose last byte is 0x80 or more.
          throw new IOException();
        }
        dis.readInt(); // Skip 4 byte important colors

        if(hasRGB)
        {
          palette = new int[numColors];

          int alpha = 255;

          for( int i = 0; i < numColors; i++ )
          {
            // Entries are stored as blue, green, red, reserved. After the swap the reserved byte
            // sits in the top byte, which the mask drops before opaque alpha is added. The bytes
            // 00 00 FF 00 give 0x00FF0000, then 0xFFFF0000, which is opaque red.
            palette[i] = ( intelInt( dis.readInt() ) & 0x00FFFFFF ) + ( alpha << 24 );
          }
          dis.skipBytes( bitmapOffset - BITMAP_HEADER_SIZE - BITMAP_INFO_HEADER_SIZE - 4 * numColors );
        }
        // Generate the array of pixels
        pixelsArr = new int[width * height];

        if( compression == BI_RGB )
        {
          if( bpp == 24 )
          {
            readRGB24( width, height, pixelsArr, dis );
          }
          else
          {
            readRGB( width, height, palette, bpp, pixelsArr, dis );
          }
        }
        // Create an image and return
        return Toolkit.getDefaultToolkit().createImage(
            new MemoryImageSource( width, height, pixelsArr, 0, width ) );
        }
        finally
        {
          fis.close();
        }
    }

    /**
     * Read the image formatted in 24 bits per pixel format
     * @param width  the line width
     * @param height the height
     * @param pixels the pixels array
     * @param dis    the input stream to read from
     * @throws IOException if an I/O error occurs reading the image
     */
    protected static void readRGB24( int width, int height, int []pixels, DataInputStream dis )
        throws IOException
    {
        // Each row is padded to a multiple of 4 bytes. Width 5 takes 15 bytes plus 1 pad byte.
        // Width 4 takes 12 bytes, so 4 - 0 gives 4, which is reset to 0.
        int widthInBytes = width * 3;
        int paddingWidth = 4 - (widthInBytes % 4);
        if( paddingWidth == 4 )
        {
            paddingWidth = 0;
        }

        int count;

        int height1 = height - 1;

        // Rows are stored bottom-up, so the first row in the file fills the last row of the array,
        // which MemoryImageSource reads top-down.
        for(int y = height1;y >= 0;y--)
        {
            int index = y * width;
            int bytesRead = 0;

            for(int x = 0;x < width;x++)
            {
                // Read in the pixel value - read blue first, green, then red
                int blue  = dis.readUnsignedByte();
                int green = dis.readUnsignedByte();
                int red   = dis.readUnsignedByte();
                bytesRead += 3;

                // Convert byte values into a pixel value
                int pixel = 0xFF000000 + (red << 16) + (green << 8) + (blue);

                // Assign the value to the pixel array
                pixels[index++] = pixel;
            }

            // Read any padding bytes
            for(count = 0;count < paddingWidth;count++)
            {
                // Read the padding bytes and discard 'em
                dis.read();
            }
        }
    }

    /**
     * Read a palette based image with up to 8 bits per pixel
     * @param width   the line width
     * @param height  the height
     * @param palette the color palette
     * @param bpp     the bitmaps bits per pixel factor
     * @param pixels  the pixels array
     * @param dis     the input stream to read from
     * @throws IOException if an I/O error occurs reading the image
     */

    protected static void readRGB( int width, int height, int [] palette, int bpp, int [] pixels, DataInputStream dis )
        throws IOException
    {
        // Calulate the number of pixels per byte
        // This value could be 1 (8 bits per pixel), 2, 4, or 8
        int pixPerByte = 8/bpp;

        // Calculate the bit mask to get the pixels out
        int pixMask = ((1 << bpp) - 1);

        // Create a array to store the shift factors for each pixel (one of these
        // will represent the leftmost pixel, the other will represent the
        // rightmost pixel)
        int []shifts = new int[pixPerByte];

        // Fill in the shift information...
        for( int count = 0; count < pixPerByte; count++ )
        {
            // The leftmost pixel sits in the highest bits. For 4 bpp the shifts are {4, 0}, for 1
            // bpp {7, 6, ..., 0}, and for 8 bpp {0}.
            shifts[count] = 8-((count + 1) * bpp);
        }
        int rightPaddingNeeded;
        int pixPos;
        // Loop through the rows
        int height1 = height - 1;

        for(int y = height1;y >= 0;y--)
        {
            int index = y * width;
            int bytesRead = 0;

            // Initialize loop variables
            int pixNum = 0;

            // Read byte into the buffer
            int pixByte = dis.readUnsignedByte();
            bytesRead++;

            // Loop through the pixels on this line
            for( int x=0; x<width; x++)
            {
                // If we have all all of the pixels from the last byte,
                // get another byte
                if( pixNum >= pixPerByte )
                {
                    // Reset pixel counter
                    pixNum = 0;

                    // Get next byte from buffer
                    pixByte = dis.readUnsignedByte();
                    // A new byte is fetched only after all pixPerByte pixels of the current one
                    // are used, so a row of 10 pixels at 1 bpp consumes 2 bytes.
                    bytesRead++;
                }

                // Get index to palette for this pixel
                // The variable pixNum keeps track of which pixel (0-7) we
                // are reading out on the current byte. The array shift takes
                // care of the shift to isolate the correct value
                pixPos = (pixByte >> shifts[pixNum]) & pixMask;

                // When numColors is below 2^bpp, some pixel values have no palette entry and abort
                // the read.
                if( pixPos >= palette.length )
                {
                    throw new IOException();
                }

                // Get value from palette (the pix tells use which index to
                // get the palette information from
                pixels[index++] = palette[pixPos];

                // Increment pixel counter
                pixNum++;
            }

            // Make sure we have read a multiple
            // of four bytes
            if((bytesRead % 4) != 0)
            {
                // Padding follows the bytes actually consumed. For example, 3 pixels at 4 bpp use
                // 2 bytes, so 2 pad bytes are skipped.
                rightPaddingNeeded = 4 - (bytesRead % 4);

                // Read any needed padding
                for(int p = 0; p < rightPaddingNeeded; p++)
                {
                    // readByte throws EOFException if the file ends inside the padding, where
                    // read() would return -1.
                    dis.readByte();
                }
            }
        }
    }

    /**
     * Convert short for intel format
     * @param x value int for intel format
     * @return casted short
     */
    protected static int intelShort( int x )
    {
        // Swaps the two bytes of an unsigned 16-bit value, so 0x0100 read from the bytes 01 00
        // becomes 1.
        return (( x >> 8 ) & 0x00FF ) + (( x<< 8 ) & 0xFF00 );
    }

    /**
     * Convert int for intel format
     * @param x value int for intel format
     * @return casted int
     */
    protected static int intelInt( int x )
    {
        // Reverses the byte order. The mask after >> 24 drops the sign copies that the arithmetic
        // shift brings in. A field whose last byte is 0x80 or more comes out negative.
        return (( x & 0x000000FF ) << 24 ) +
                (( x & 0x0000FF00 ) <<  8 ) +
                (( x & 0x00FF0000 ) >>  8 ) +
                (( x>>24) & 0x000000FF );
    }
}

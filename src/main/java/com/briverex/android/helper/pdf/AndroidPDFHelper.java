/*
 * Declares a PDF rendering entry point. renderPDF ignores its arguments and always throws
 * IllegalStateException.
 */
package com.briverex.android.helper.pdf;

import com.briverex.android.helper.AndroidHelper;

import java.io.File;

import app.core.RenderedPdf;

public class AndroidPDFHelper extends AndroidHelper {

   @SuppressWarnings( "unused" )
   public RenderedPdf renderPDF( File pdf, int width, int margin, int pageWidth ) {
      throw new IllegalStateException();
   }
}

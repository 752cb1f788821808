/*
 * Draws a filled rounded panel behind its children, plus a small triangular arrow whose horizontal
 * place comes from the position attribute. Paint and sizes are set up once the view is attached,
 * and onDraw places arrow and panel from isOpen: when open, the arrow sits at the top edge and the
 * panel starts handleSize below it.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import res.Styleable;

import display.Density;

public class CameraMenuLayout extends FrameLayout {
   public Paint backgroundPaint;
   public float cornerRadius;
   public float handleSize;
   public boolean isOpen;
   public Path arrowPath;
   public float position = 0.5F;

   public CameraMenuLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, Styleable.CameraMenuLayout);
      // Attribute index 0 gives the arrow's place as a fraction of the usable width; 0.5, the
      // centre, is used when it is absent.
      this.position = array.getFloat(0, 0.5F);
      array.recycle();
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Set-up is skipped in the layout editor preview.
      if (!this.isInEditMode()) {
         this.backgroundPaint = new Paint(1);
         this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
         // Sizes are truncated to whole pixels.
         this.cornerRadius = (float)((int)(Density.density * 12.0F));
         this.handleSize = (float)((int)(Density.density * 10.0F));
         this.isOpen = true;
         this.backgroundPaint.setColor(-1157627904);
         // FrameLayout skips onDraw by default, so without this call neither panel nor arrow would
         // be painted.
         this.setWillNotDraw(false);
      }
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float top;
      if (this.isOpen) {
         top = this.handleSize;
      } else {
         top = 0.0F;
      }

      float bottomInset;
      if (this.isOpen) {
         bottomInset = 0.0F;
      } else {
         bottomInset = this.handleSize;
      }

      // Unit triangle pointing up, scaled to the handle size.
      if (this.arrowPath == null) {
         // Built once and cached; it depends only on handleSize, which is assigned only in
         // onAttachedToWindow.
         this.arrowPath = new Path();
         this.arrowPath.moveTo(0.0F, 0.0F);
         this.arrowPath.lineTo(-0.667F, 1.0F);
         this.arrowPath.lineTo(0.667F, 1.0F);
         this.arrowPath.close();
         Matrix matrix = new Matrix();
         matrix.setScale(this.handleSize, this.handleSize);
         this.arrowPath.transform(matrix);
      }

      // Arrow x keeps a margin of cornerRadius plus handleSize/1.5 from each side, and position
      // spreads it over the track left between. Example: density 2 gives cornerRadius 24 and
      // handleSize 20, a margin of about 37.3; width 400 leaves a track of about 325.3, and
      // position 0.5 puts the arrow at 37.3 + 162.7 = 200, the centre.
      float arrowX = this.cornerRadius + this.handleSize / 1.5F;
      float trackWidth = (float)this.getWidth() - 2.0F * arrowX;
      arrowX += this.position * trackWidth;
      float arrowY;
      if (this.isOpen) {
         arrowY = 0.0F;
      } else {
         arrowY = (float)this.getHeight();
      }

      canvas.save();
      canvas.translate(arrowX, arrowY);
      canvas.drawPath(this.arrowPath, this.backgroundPaint);
      canvas.restore();
      canvas.drawRoundRect(0.0F, top, (float)this.getWidth(), (float)this.getHeight() - bottomInset, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
   }
}

/*
 * Declares abstract operations and one constant only, with no implementation, shared state or
 * required call order, so how each call behaves rests entirely on the implementing class. Almost
 * every argument and result is a plain int or boolean. Object-typed data passes through the
 * runtime's ObjectHandle and ArrayHandle, and Image and Font appear unqualified, so they resolve
 * from this package. Because interface methods are implicitly public, an implementing class must
 * declare each override public.
 */
package com.fenreren.graphics;

import runtime.arrays.ArrayHandle;
import runtime.objects.ObjectHandle;

/**
 * Operations of an offscreen drawing surface.
 */
public abstract interface OffscreenSurface
{
  /**
   * Interface fields are implicitly public, static and final. A constant such as this 0 is inlined
   * into compiled callers, so changing it only takes effect in classes that are recompiled.
   */
  public static final int DEFAULT_VALUE = 0;
  
  public abstract boolean isValid(int paramInt);
  
  /**
   * This is the only member that returns an Image. drawImage and drawPartialImage are the only
   * members that take one, so an Image got here can be handed back through them.
   */
  public abstract Image getImage(int paramInt);
  
  public abstract void reset();
  
  public abstract int getCount();
  
  public abstract void release(int paramInt);
  
  public abstract int open(int paramInt, boolean paramBoolean);
  
  public abstract int create(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract int getWidth(int paramInt);
  
  public abstract void flush();
  
  public abstract int getHeight(int paramInt);
  
  public abstract int getColor(int paramInt);
  
  public abstract int getBackgroundColor(int paramInt);
  
  public abstract boolean hasBackgroundColor(int paramInt);
  
  public abstract void setColor(int paramInt1, int paramInt2);
  
  public abstract void setBackgroundColor(int paramInt1, int paramInt2, boolean paramBoolean);
  
  public abstract void setEnabled(int paramInt, boolean paramBoolean);
  
  public abstract void setClip(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public abstract int readPixel(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void copyArea(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8);
  
  public abstract void drawRegion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9);
  
  public abstract void plot(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void drawThickLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);
  
  public abstract void drawLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public abstract void drawRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public abstract void drawThickRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);
  
  public abstract void drawArc(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8);
  
  public abstract void drawRoundRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7);
  
  public abstract void fillRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public abstract void drawHorizontalLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public abstract void drawThickEllipse(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);
  
  public abstract void drawEllipse(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public abstract void fillArc(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8);
  
  public abstract void fillEllipse(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public abstract void drawEllipseArc(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8);
  
  public abstract void drawFlippedRegion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9);
  
  public abstract void fillRoundRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7);
  
  public abstract void drawThickCircle(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);
  
  /**
   * readArray and readArrayChecked take the same ObjectHandle, int and ArrayHandle arguments. The
   * checked form adds one boolean before the ArrayHandle, and both return an int.
   */
  public abstract int readArray(ObjectHandle paramObjectHandle, int paramInt, ArrayHandle paramArrayHandle);
  
  public abstract int readArrayChecked(ObjectHandle paramObjectHandle, int paramInt, boolean paramBoolean, ArrayHandle paramArrayHandle);
  
  public abstract void drawScaledRegion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, boolean paramBoolean);
  
  public abstract int measureRegion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);
  
  public abstract void drawRotatedRegion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, boolean paramBoolean);
  
  public abstract void drawTransformedRegion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);
  
  public abstract void bindObject(int paramInt1, int paramInt2, ObjectHandle paramObjectHandle);
  
  /**
   * drawScaled and drawScaledString are the only members with float parameters. drawScaled takes
   * one float and drawScaledString takes two, so implementations must accept fractional values in
   * these calls.
   */
  public abstract void drawScaled(int paramInt1, int paramInt2, int paramInt3, int paramInt4, float paramFloat, int paramInt5, boolean paramBoolean);
  
  public abstract int drawString(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ObjectHandle paramObjectHandle, int paramInt5, int paramInt6, boolean paramBoolean);
  
  public abstract int drawScaledString(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ObjectHandle paramObjectHandle, int paramInt5, int paramInt6, float paramFloat1, float paramFloat2, boolean paramBoolean);
  
  public abstract int getBaseline(int paramInt);
  
  public abstract int getStyle(int paramInt);
  
  public abstract int getSize(int paramInt);
  
  public abstract int getCharWidth(int paramInt1, int paramInt2);
  
  public abstract int measureArray(ArrayHandle paramArrayHandle, int paramInt);
  
  public abstract int measureArrayHeight(ArrayHandle paramArrayHandle, int paramInt);
  
  /**
   * This is the only member that takes a plain Java char array. measureArray and
   * measureArrayHeight take an ArrayHandle, and measureObject takes an ObjectHandle.
   */
  public abstract int measureChars(int paramInt, char[] paramArrayOfChar);
  
  public abstract int measureObject(int paramInt1, ObjectHandle paramObjectHandle, int paramInt2);
  
  public abstract int getLength(ObjectHandle paramObjectHandle);
  
  public abstract void close(int paramInt);
  
  public abstract int allocate(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void free(int paramInt);
  
  public abstract void setVisible(int paramInt, boolean paramBoolean);
  
  public abstract void setTransparent(int paramInt, boolean paramBoolean);
  
  public abstract void setPosition(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract boolean isVisible(int paramInt);
  
  public abstract void setAlpha(int paramInt1, int paramInt2);
  
  public abstract int getAlpha(int paramInt);
  
  /**
   * setFont, getFont and getDefaultFont pass their values as int. This differs from stringWidth
   * and stringHeight, which take a Font object.
   */
  public abstract void setFont(int paramInt1, int paramInt2);
  
  public abstract int getFont(int paramInt);
  
  public abstract void setAntialiasing(int paramInt, boolean paramBoolean);
  
  public abstract int getDefaultFont();
  
  public abstract void drawChars(int paramInt1, ObjectHandle paramObjectHandle, int paramInt2, int paramInt3);
  
  public abstract boolean containsObject(int paramInt1, ObjectHandle paramObjectHandle, int paramInt2);
  
  public abstract int getCharHeight(int paramInt1, int paramInt2);
  
  public abstract int getAscent(int paramInt);
  
  public abstract int getDescent(int paramInt);
  
  public abstract boolean isMonospace(int paramInt);
  
  public abstract boolean isBold(int paramInt);
  
  /**
   * blend takes thirteen int arguments and, unlike the other draw and copy members, returns a
   * boolean to its caller.
   */
  public abstract boolean blend(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, int paramInt11, int paramInt12, int paramInt13);
  
  public abstract int getCharCount(int paramInt);
  
  public abstract char getChar(int paramInt);
  
  public abstract void drawImage(Image paramImage, int paramInt1, int paramInt2);
  
  public abstract void drawPartialImage(Image paramImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean);
  
  public abstract int convert(int paramInt1, int paramInt2, int paramInt3);
  
  /**
   * stringWidth and stringHeight are the only members typed on Font. Both also take an
   * ObjectHandle and return an int.
   */
  public abstract int stringWidth(Font paramFont, ObjectHandle paramObjectHandle);
  
  public abstract int stringHeight(Font paramFont, ObjectHandle paramObjectHandle);
}

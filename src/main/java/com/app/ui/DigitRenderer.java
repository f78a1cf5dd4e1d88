/*
 * Lays out and draws decimal numbers from per-digit sprites, or from glyph regions of a QuadBatch,
 * optionally with label images, zero padding, group separators, clock-style times or a decimal
 * divider. Most draw methods first load any image whose textureId is -1, then call their matching
 * measure method for the total width and shift x and y by the align bits before painting. Two
 * align schemes exist: drawNumber, drawNumberWithFont, drawGroupedNumber and drawDecimalNumber
 * move x to the right edge and paint digits right to left, while the label, padded and time
 * drawers treat x as the left edge and subtract width for bit 8. Composite drawers call the
 * simpler ones with align 0 and advance x by the matching measure result, so each measure method
 * must add up the same widths its drawer steps over.
 */
package com.app.ui;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;

// Draws numbers from digit sprites; scale is a percentage of the sprites' size.
public class DigitRenderer{
	public static int countDigits(long value){
		// Counts decimal digits of the magnitude by repeated division by 10, so 0 yields 1 and
		// -450 yields 3.
		int digits = 0;
		long abs = Math.abs(value);
		if(abs==0)return 1;
		while(abs>0){
			abs /= 10;
			digits++;
		}
		return digits;
	}
	
	
	/**
	 * Only one axis is checked: the height test runs only when the width already fits. The scale
	 * is reduced in proportion to the overflow; a 200 px wide result at scale 100 in a 150 px
	 * container gives 150/(200/100) = 75.
	 */
	public static int fitToBounds(int width, int height, int containerWidth, int containerHeight, int minScale){
		if(width>containerWidth){
			minScale = (int)(containerWidth/(width/(float)minScale));
		}else if(height>containerHeight){
			minScale = (int)(containerHeight/(height/(float)minScale));
		}
		return minScale;
	}
	
	public static long reverseDigits(long num){
		// The result has the same number of digits as num, with the sign dropped. For 123, temp
		// starts at 3 and the loop adds 3*100, 2*10 and 1*1 to give 321. Trailing zeros become
		// leading zeros and vanish, so 120 gives 21. The double from Math.pow is narrowed back to
		// long by the compound assignment.
		long reverse = 0, temp = countDigits(num), x = Math.abs(num);
		if(x>0){
			while(x>0){
				reverse += (x%10)*Math.pow(10, --temp);
				x /= 10;
			}
		}
		return reverse;
	}
	
	/**
	 * Each digit adds its width truncated to int, plus spacing, and the last spacing is taken off.
	 * With 20 px sprites at scale 150 and spacing 2, 42 measures 30+2+30 = 62. The digits array is
	 * indexed by decimal digit, so it needs entries 0 to 9. Sprites with textureId -1 are loaded
	 * first.
	 */
	public static int measureNumber(Gl2dDraw dr, long value, GameImage[] digits, int scale, int spacing){
		if(digits==null)return 0;
		for(int i=0;i<digits.length;i++){
			if(digits[i]!=null){
				if(digits[i].textureId==-1){
					digits[i].load();
				}
			}
		}
		// Width accumulates in an int, so each digit's fractional width is truncated as it is
		// added.
		int width = 0;
		long abs = Math.abs(value);
		// Zero has no digits for the loop to visit, so the width of one zero sprite is added here.
		if(abs==0){
			width += digits[0].width*scale/100f;
			width+=spacing;
		}else{
			while(abs>0){
				width += digits[(int)(abs%10)].width*scale/100f;
				width += spacing;
				abs/=10;
			}
		}
		// Spacing is added after every digit, so one spacing is taken off to leave none after the
		// last.
		return width-spacing;
		
	}
	
	public static void drawNumber(Gl2dDraw dr, long value, GameImage[] digits, int x, int y, int align, int scale, int spacing){
		if(digits!=null){
			for(int i=0;i<digits.length;i++){
				if(digits[i]!=null){
					if(digits[i].textureId==-1){
						digits[i].load();
					}
				}
			}
			// w is the span the loop below steps over, and h comes from the zero sprite, so all
			// digits share its height.
			float w = measureNumber(dr, value, digits, scale, spacing);
			float h = digits[0].height*scale/100f;
			// digits are drawn right to left, starting at the right edge
			if((align&0x10)==0x10){
				x += w/2f;
			}
			if((align&0x20)==0x20){
				y -= h/2f;
			}
			if((align&4)==4||align==0){
				x+=w;
			}
			if((align&2)==2){
				y-=h;
			}
			
			long abs = StringUtils.absolute(value);
			if(abs==0){
				float digitWidth = digits[0].width*scale/100f;
				dr.drawImageSized(digits[0], x, y, digitWidth, h, 9, 0, 0, 999, 999);
			}else{
				
				// Digits are taken least significant first through abs%10, and x moves left by
				// that digit's width plus spacing after each one, so 42 paints 2 first, then 4 to
				// its left.
				while(abs>0){
					float digitWidth = digits[(int)(abs%10)].width*scale/100f;
					dr.drawImageSized(digits[(int)(abs%10)], x, y, digitWidth, h, 9, 0, 0, 999, 999);
					abs/=10;
					x-=spacing+digitWidth;
				}
			}
		}
	}
	
	/**
	 * Mirrors measureNumber, except that digit d is looked up as region firstGlyph+d in the font,
	 * so ten consecutive regions from firstGlyph are needed.
	 */
	public static int measureNumberWithFont(long value, QuadBatch font, int firstGlyph, int scale, int spacing){
		int width = 0;
		long abs = Math.abs(value);
		if(abs==0){
			width += font.getRegion(firstGlyph+0).width*scale/100f;
			width+=spacing;
		}else{
			while(abs>0){
				width += font.getRegion(firstGlyph+(int)(abs%10)).width*scale/100f;
				width += spacing;
				abs/=10;
			}
		}
		
		
		return width-spacing;
		
	}
	public static void drawNumberWithFont(long value, QuadBatch font, int firstGlyph, int x, int y, int align, int scale, int spacing, AnimatedComponent anchor){
		// Without an anchor the scale factors stay at 1 and the text is not stretched.
		float sx = 1, sy = 1;
		float dw = 0, dh = 0;
		if(anchor!=null){
			sx = anchor.getScaleX();
			sy = anchor.getScaleY();
			dw = (anchor.getWidth()-(anchor.getWidth()*sx))/2;
			dh  = (anchor.getHeight()-(anchor.getHeight()*sy))/2;
		}
		// The percentage is scaled by the anchor's vertical factor before measuring, then the
		// measured width and height are scaled again by sx and sy.
		int s = (int)(scale*sy);
		float w = measureNumberWithFont(value, font, firstGlyph, s, spacing);
		float h = font.getRegion(firstGlyph+0).height*s/100f;
		w *= sx;
		h *= sy;
		float ax = x;
		float ay = y;
		
		if((align&0x10)==0x10){
			ax += w/2f;
		}
		if((align&0x20)==0x20){
			ay -= h/2f;
		}
		if((align&4)==4||align==0){
			ax+=w;
		}
		if((align&2)==2){
			ay-=h;
		}
		
		// From here each glyph's width uses s multiplied by sy once more, while h keeps the value
		// computed above.
		s = (int)(s*sy);
		Rect2 r;
		
		long abs = StringUtils.absolute(value);
		if(abs==0){
			float width = font.getRegion(0+firstGlyph).width*s/100f;
			r = font.getRegion(0+firstGlyph);
			font.drawRectTinted(ax, ay, 0, width, h, 9, r.x, r.y, r.width, r.height, 0f, 0xFFFFFF, 1);
		}else{
			// As in drawNumber, glyphs are painted from the least significant digit while ax moves
			// left by each width plus spacing.
			while(abs>0){
				float width = font.getRegion((int)(abs%10)+firstGlyph).width*s/100f;
				r = font.getRegion((int)(abs%10)+firstGlyph);
				font.drawRectTinted(ax, ay, 0, width, h, 9, r.x, r.y, r.width, r.height, 0f, 0xFFFFFF, 1);
				abs/=10;
				ax-=spacing+width;
			}
		}
	}
	
	public static int measureGlyph(Gl2dDraw dr, GameImage digit, int scale){
		if(digit.textureId==-1){
			digit.load();
		}
		// The float product is truncated, so a 15 px sprite at scale 150 measures 22.
		return(int)(digit.width*scale/100f);
	}
	
	public static int drawGlyph(Gl2dDraw dr, GameImage digit, int x, int y, int align, int scale){
		if(digit.textureId==-1){
			digit.load();
		}
		// The unrounded width is used for drawing, and the truncated width is returned so callers
		// can advance x by it.
		float f = digit.width * scale/100f;
		dr.drawImageSized(digit, x, y, f, digit.height * scale/100f, align, 0, 0, 9999, 9999);
		return (int)f;
	}
	
	public static int measureWithLeadingLabel(Gl2dDraw dr, long value, GameImage[] digits, GameImage blockLabel, int scale, int spacing, int labelSpacing){
		// Returns -1 rather than 0 when an image is missing, which callers adding widths do not
		// check for.
		if(digits==null||blockLabel==null)return -1;
		if(blockLabel.textureId==-1)blockLabel.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1){
				digits[i].load();
			}
		}
		int width = 0;
		// The total is number width, then labelSpacing, then the label width, matching the order
		// drawWithLeadingLabel paints them in.
		width += measureNumber(dr, value, digits, scale, spacing);
		width+=labelSpacing;
		width += blockLabel.width*scale/100f;
		return width;
	}
	
	public static void drawWithLeadingLabel(Gl2dDraw dr, long value, GameImage[] digits, GameImage blockLabel, int x, int y, int align, int scale, int spacing, int labelSpacing){
		if(digits!=null&&blockLabel!=null){
			if(blockLabel.textureId==-1){
				blockLabel.load();
			}
			for(int i=0;i<digits.length;i++){
				if(digits[i].textureId==-1){
					digits[i].load();
				}
			}
			int w = measureWithLeadingLabel(dr, value, digits, blockLabel, scale, spacing, labelSpacing);
			// Height comes from the zero digit; it drives the vertical alignment and the label's
			// centring.
			int h = (int)(digits[0].height*scale)/100;
			
			if((align&0x10)==0x10){
				x -= w>>1;
			}
			if((align&8)==8){
				x -= w;
			}
			
			if((align&0x20)==0x20){
				y -= h>>1;
			}
			if((align&2)==2){
				y -= h;
			}
			// Align 0 makes drawNumber shift x right by the number's width itself, so the left
			// edge is passed here.
			drawNumber(dr, value, digits, x, y, 0, scale, spacing);
			x+=measureNumber(dr, value, digits, scale, spacing);
			x+=labelSpacing;
			w = (int)blockLabel.width*scale/100;
			h = (int)blockLabel.height*scale/100;
			
			// The label is centred vertically on the digit row: with 40 px digits and a 20 px
			// label it sits 10 px below y.
			dr.drawImageSized(blockLabel, x, y+(((int)digits[0].height*scale/100)-h)/2, w, h, 0, 0, 0, 999, 999);
		}
	}
	
	public static int measureWithTrailingLabel(Gl2dDraw dr, long value, GameImage[] digits, GameImage blockLabel, int scale, int spacing, int labelSpacing){
		if(digits==null||blockLabel==null)return -1;
		if(blockLabel.textureId==-1)blockLabel.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1){
				digits[i].load();
			}
		}
		int width = 0;
		width += measureNumber(dr, value, digits, scale, spacing);
		// Same sum as the leading version, since only the order of the two parts differs.
		width += blockLabel.width*scale/100f;
		width += labelSpacing;
		return width;
	}
	
	public static void drawWithTrailingLabel(Gl2dDraw dr, long value, GameImage[] digits, GameImage blockLabel, int x, int y, int align, int scale, int spacing, int labelSpacing){
		if(digits!=null&&blockLabel!=null){
			if(blockLabel.textureId==-1){
				blockLabel.load();
			}
			for(int i=0;i<digits.length;i++){
				if(digits[i].textureId==-1){
					digits[i].load();
				}
			}
			int w = measureWithTrailingLabel(dr, value, digits, blockLabel, scale, spacing, labelSpacing);
			int h = (int)(digits[0].height*scale)/100;
			
			if((align&0x10)==0x10){
				x -= w>>1;
			}
			if((align&8)==8){
				x -= w;
			}
			
			if((align&0x20)==0x20){
				y -= h>>1;
			}
			if((align&2)==2){
				y -= h;
			}
			// w and h are reused for the label's own size now that alignment is done.
			w = (int)blockLabel.width*scale/100;
			h = (int)blockLabel.height*scale/100;
			
			dr.drawImageSized(blockLabel, x, y+(((int)digits[0].height*scale/100)-h)/2, w, h, 0, 0, 0, 999, 999);
			// The number starts past the label and one labelSpacing gap, using the label width
			// just computed.
			drawNumber(dr, value, digits, x+w+labelSpacing, y, 0, scale, spacing);
		}
	}
	
	public static int measureWithTwoLabels(Gl2dDraw dr, long value, GameImage[] digits, GameImage label1, GameImage label2, int scale, int spacing, int labelSpacing){
		if(digits==null||label1==null||label2==null)return -1;
		if(label1.textureId==-1)label1.load();
		if(label2.textureId==-1)label2.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		int w = measureNumber(dr, value, digits, scale, spacing);
		// Total is label1, number and label2 with a labelSpacing gap after each label.
		w = (int)(0+w+(label1.width*scale/100f));
		w += labelSpacing;
		w += label2.width*scale/100f;
		w += labelSpacing;
		return w;
	}
	
	public static void drawWithTwoLabels(Gl2dDraw dr, long value, GameImage[] digits, GameImage label1, GameImage label2, int x, int y, int align, int scale, int spacing, int labelSpacing){
		if(digits==null||label1==null||label2==null)return;
		if(label1.textureId==-1)label1.load();
		if(label2.textureId==-1)label2.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		int w = measureWithTwoLabels(dr, value, digits, label1, label2, scale, spacing, labelSpacing);
		int h = (int)(digits[0].height*scale)/100;
		
		if((align&0x10)==0x10){
			x -= w>>1;
		}
		if((align&8)==8){
			x -= w;
		}
		
		if((align&0x20)==0x20){
			y -= h>>1;
		}
		if((align&2)==2){
			y -= h;
		}
		w = (int)label1.width*scale/100;
		h = (int)label1.height*scale/100;
		
		// Paints label1, the number and label2 left to right, each label centred on the digit
		// height, advancing x by the same amounts measureWithTwoLabels summed.
		dr.drawImageSized(label1, x, y+(((int)digits[0].height*scale/100)-h)/2, w, h, 0, 0, 0, 999, 999);
		x+=w;
		x+=labelSpacing;
		drawNumber(dr, value, digits, x, y, 0, scale, spacing);
		x+=measureNumber(dr, value, digits, scale, spacing);
		x+=labelSpacing;
		w = (int)label2.width*scale/100;
		h = (int)label2.height*scale/100;
		dr.drawImageSized(label2, x, y+(((int)digits[0].height*scale/100)-h)/2, w, h, 0, 0, 0, 999, 999);
	}
	
	public static int measurePaddedNumber(Gl2dDraw dr, long value, GameImage[] digits, int minDigits, int scale, int spacing){
		int numDigits = countDigits(value);
		if(digits==null)return -1;
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1){
				digits[i].load();
			}
		}
		int w = 0;
		w += measureNumber(dr, value, digits, scale, spacing);
		// Each missing digit adds the zero sprite's width plus spacing. Value 7 with minDigits 2,
		// 20 px sprites at scale 100 and spacing 2 gives 20 + 20 + 2 = 42.
		if(minDigits-numDigits>0){
			w = w+(int)(digits[0].width*scale/100f)*(minDigits-numDigits)+(minDigits-numDigits)*spacing;
		}
		
		return w;
		
	}
	
	public static long digitGroupIndex(long value){
		int numDigits = countDigits(value);
		// Gives how many groups of three precede the last: 999 gives 0, 1000 gives 1 and 1000000
		// gives 2, which measureGroupedNumber uses as the separator count.
		return (numDigits-1)/3;
	}
	
	public static void drawPaddedNumber(Gl2dDraw dr, long value, GameImage[] digits, int minDigits, int x, int y, int align, int scale, int spacing){
		int numDigits = countDigits(value);
		if(digits!=null){
			for(int i=0;i<digits.length;i++){
				if(digits[i].textureId==-1){
					digits[i].load();
				}
			}
			
			int w = measurePaddedNumber(dr, value, digits, minDigits, scale, spacing);
			int h = (int)(digits[0].height*scale)/100;
			
			if((align&0x10)==0x10){
				x -= w>>1;
			}
			if((align&8)==8){
				x -= w;
			}
			
			if((align&0x20)==0x20){
				y -= h>>1;
			}
			if((align&2)==2){
				y -= h;
			}
			// When padding is needed, every digit is painted as its own single-digit number with
			// spacing 0, and x is advanced by its width plus spacing.
			if(minDigits>numDigits){
				// leading zeroes
				for(int i=numDigits;i<minDigits;i++){
					drawNumber(dr, 0, digits, x, y, 0, scale, 0);
					x+=measureNumber(dr, 0, digits, scale, 0)+spacing;
				}
				// reversed so the digits come out left to right
				int reverse = (int)reverseDigits((int)value);
				// The loop runs numDigits times, so zeros lost by the reversal still appear: 120
				// reverses to 21, and the loop paints 1, 2, then 0 once reverse has reached 0,
				// giving 120.
				for(int i=0;i<numDigits;i++){
					drawNumber(dr, reverse%10, digits, x, y, 0, scale, 0);
					x+=measureNumber(dr, reverse%10, digits, scale, 0)+spacing;
					reverse/=10;
				}
				return;
			}
			// With nothing to pad, the whole number is painted at once from the left edge.
			drawNumber(dr, value, digits, x, y, 0, scale, spacing);
		}
		
		
	}
	
	public static String formatMinutesSeconds(long time){
		// The cast applies to time before the division, so milliseconds become whole seconds;
		// 125000 gives 125 seconds, 2 minutes and 5 seconds, formatted as 2:05.
		int timeSecs = (int)time/1000;
		int minutes = timeSecs/60;
		int seconds = timeSecs%60;
		return seconds<10?minutes+":0"+seconds:minutes+":"+seconds;
	}
	
	public static int measureMinutesSeconds(Gl2dDraw dr, long time, GameImage[] digits, GameImage divider, int scale, int spacing, int gap){
		int timeSecs = (int)time/1000;
		int minutes = timeSecs/60;
		int seconds = timeSecs%60;
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		if(divider.textureId==-1)divider.load();
		// Minutes and divider are measured as one leading-label block, whose labelSpacing is gap,
		// and seconds are always padded to two digits.
		int w = measureWithLeadingLabel(dr, minutes, digits, divider, scale, spacing, gap);
		w+=measurePaddedNumber(dr, seconds, digits, 2, scale, spacing);
		// The extra gap matches the x += gap that drawMinutesSeconds adds between the divider and
		// the seconds.
		w+=gap;
		return w;
	}
	
	public static void drawMinutesSeconds(Gl2dDraw dr, long time, GameImage[] digits, GameImage divider, int x, int y, int align, int scale, int spacing, int gap){
		int timeSecs = (int)time/1000;
		int minutes = timeSecs/60;
		int seconds = timeSecs%60;
		
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		if(divider.textureId==-1)divider.load();
		
		
		int w = measureMinutesSeconds(dr, time, digits, divider, scale, spacing, gap);
		int h = (int)(digits[0].height*scale)/100;
		
		if((align&0x10)==0x10){
			x -= w>>1;
		}
		if((align&8)==8){
			x -= w;
		}
		
		if((align&0x20)==0x20){
			y -= h>>1;
		}
		if((align&2)==2){
			y -= h;
		}
		
		drawWithLeadingLabel(dr, minutes, digits, divider, x, y, 0, scale, spacing, gap);
		
		// x advances past minutes, gap and divider, then one more gap, before the padded seconds
		// are drawn.
		x += measureWithLeadingLabel(dr, minutes, digits, divider, scale, spacing, gap);
		x += gap;
		drawPaddedNumber(dr, seconds, digits, 2, x, y, 0, scale, spacing);
	}
	
	
	public static int measureHoursMinutesSeconds(Gl2dDraw dr, long time, GameImage[] digits, GameImage divider, int scale, int spacing, int gap){
		int timeSecs = (int)time/1000;
		int hours = timeSecs/3600;
		// minutes first holds the seconds left over after whole hours; seconds is taken from it,
		// then it is divided down. 3725000 ms gives 3725 s, so hours 1, remainder 125, seconds 5
		// and minutes 2.
		int minutes = timeSecs%3600;
		int seconds = minutes%60;
		minutes/=60;
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		if(divider.textureId==-1)divider.load();
		int w = measureWithLeadingLabel(dr, hours, digits, divider, scale, spacing, gap);
		w+=measurePaddedNumber(dr, minutes, digits, 2, scale, spacing);
		w+=measureGlyph(dr, divider, scale);
		w+=measurePaddedNumber(dr, seconds, digits, 2, scale, spacing);
		// Together with the gap inside measureWithLeadingLabel this makes four gaps, one on each
		// side of both dividers, as drawHoursMinutesSeconds places them.
		w+=gap*3;
		return w;
	}
	
	
	
	
	
	
	public static void drawHoursMinutesSeconds(Gl2dDraw dr, long time, GameImage[] digits, GameImage divider, int x, int y, int align, int scale, int spacing, int gap){
		int timeSecs = (int)time/1000;
		int hours = timeSecs/3600;
		int minutes = timeSecs%3600;
		int seconds = minutes%60;
		minutes/=60;
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		if(divider.textureId==-1)divider.load();
		int w = measureHoursMinutesSeconds(dr, time, digits, divider, scale, spacing, gap);
		int h = (int)(digits[0].height*scale)/100;
		
		if((align&0x10)==0x10){
			x -= w>>1;
		}
		if((align&8)==8){
			x -= w;
		}
		
		if((align&0x20)==0x20){
			y -= h>>1;
		}
		if((align&2)==2){
			y -= h;
		}
		
		// Pieces go hours and divider, then padded minutes, the second divider and padded seconds,
		// with x advanced by each piece's measured width and a gap.
		drawWithLeadingLabel(dr, hours,digits, divider, x, y, 0, scale, spacing, gap);
		x+= gap;
		x+= measureWithLeadingLabel(dr, hours, digits, divider, scale, spacing, gap);
		drawPaddedNumber(dr, minutes, digits, 2, x, y, 0, scale, spacing);
		x+= measurePaddedNumber(dr, minutes, digits, 2, scale, spacing);
		x+= gap;
		drawGlyph(dr, divider, x, y, 0, scale);
		x+= measureGlyph(dr, divider, scale);
		x+= gap;
		drawPaddedNumber(dr, seconds, digits, 2, x, y, 0, scale, spacing);
		
	}
	
	public static int measureGroupedNumber(Gl2dDraw dr, long value, GameImage[] digits, GameImage unitSeparator, int scale, int spacing, int gapBetwwenGroups){
		if(unitSeparator.textureId==-1)unitSeparator.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		int w = (int)(digitGroupIndex(value));
		// Each separator costs its scaled width plus a gap on both sides. The compound assignment
		// truncates the float product back to int. Value 1234567 with a 10 px separator at scale
		// 100 and gap 3 adds 2 * 16 = 32 px to the digit width.
		w*=((unitSeparator.width*scale/100f)+(gapBetwwenGroups*2));
		w += measureNumber(dr, value, digits, scale, spacing);
		return w;
	}
	
	public static int drawGroupedNumber(Gl2dDraw dr, long value, GameImage[] digits, GameImage unitSeparator, int x, int y, int align, int scale, int spacing, int gapBetwwenGroups){
		if(digits==null||unitSeparator==null)return 0;
			if(unitSeparator.textureId==-1)unitSeparator.load();
			for(int i=0;i<digits.length;i++){
				if(digits[i].textureId==-1)digits[i].load();
			}
			int w = measureGroupedNumber(dr, value, digits, unitSeparator, scale, spacing, gapBetwwenGroups);
			int h = (int)digits[0].height*scale/100;
			if((align&0x10)==0x10){
				// These align bits follow drawNumber's scheme, so x ends at the right edge where
				// painting starts.
				x += w>>1;
			}
			
			if((align&0x20)==0x20){
				y -= h>>1;
			}
			if((align&4)==4||align==0){
				x += w;
			}
			if((align&2)==2){
				y -= h;
			}
			
			long abs = Math.abs(value);
			if(abs!=0){
				int counter = 0;
				// counter counts digits in the current group. When the fourth digit is reached, a
				// separator is painted first and counter restarts at 1, so 1234 paints 4, 3 and 2,
				// then a separator, then 1.
				while(abs>0){
					counter++;
					// a separator after every three digits, counted from the right
					if(counter==4){
						if(abs>0){
							x-=gapBetwwenGroups;
							// The separator's y is the digit row's bottom minus half the
							// separator's scaled height.
							drawScaledGlyph(dr, unitSeparator, x, (int)((y+h)-(unitSeparator.height*scale/100f)/2f), 9, scale);
							x-=(unitSeparator.width*scale/100f)+gapBetwwenGroups;
						}
						counter=1;
					}
					
					int digitWidth = (int)digits[(int)(abs%10)].width*scale/100;
					dr.drawImageSized(digits[(int)(abs%10)], x, y, digitWidth, h, 9, 0, 0, 999, 999);
					abs/=10;
					x-=digitWidth+spacing;
				}
				return w;
			}
			//don't forget to deal with zero
			int digitWidth = (int)digits[0].width*scale/100;
			dr.drawImageSized(digits[0], x, y, digitWidth, h, 9, 0, 0, 999, 999);
			return w;
		
		
	}
	
	public static void drawScaledGlyph(Gl2dDraw dr, GameImage glyph, int x, int y, int align, int scale){
		if(glyph.textureId==-1){
			glyph.load();
		}
		dr.drawImageSized(glyph, x, y, glyph.width * scale/100f, glyph.height * scale/100f, align, 0, 0, 999, 999);
	}
	
	public static int measureTwoGlyphGroup(Gl2dDraw dr, long value, GameImage[] digits, GameImage label1, GameImage label2, int scale, int spacing, int labelSpacing, int betweenGroup){
		if(digits==null||label1==null||label2==null)return -1;
		if(label2.textureId==-1)label2.load();
		// label1 serves as the group separator and label2 as a prefix, followed by one
		// labelSpacing.
		int w = measureGroupedNumber(dr, value, digits, label1, scale, spacing, betweenGroup);
		w=(int)(0+w+(label2.width*scale/100f));
		w += labelSpacing;
		return w;
	}
	
	public static void drawTwoGlyphGroup(Gl2dDraw dr, long value, GameImage[] digits, GameImage label1, GameImage label2, int x, int y, int align, int scale, int spacing, int labelSpacing, int betweenGroup){
		if(digits==null||label1==null||label2==null)return;
		if(label2.textureId==-1)label2.load();
		if(label1.textureId==-1)label1.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		int w = measureTwoGlyphGroup(dr, value, digits, label1, label2, scale, spacing, labelSpacing, betweenGroup);
		int h = (int)(digits[0].height*scale)/100;
		
		if((align&0x10)==0x10){
			x -= w>>1;
		}
		if((align&8)==8){
			x -= w;
		}
		
		if((align&0x20)==0x20){
			y -= h>>1;
		}
		if((align&2)==2){
			y -= h;
		}
		w = (int)label2.width*scale/100;
		h = (int)label2.height*scale/100;
		
		dr.drawImageSized(label2, x, y+(((int)digits[0].height*scale/100)-h)/2, w, h, 0, 0, 0, 999, 999);
		x+=w;
		x+=labelSpacing;
		// Align 0 makes drawGroupedNumber shift right by its own width, so x is the left edge of
		// the grouped number here.
		drawGroupedNumber(dr, value, digits, label1, x, y, 0, scale, spacing, betweenGroup);
	}
	
	public static int measureDecimalNumber(Gl2dDraw dr, long value, int decimalPoint, GameImage[] digits, GameImage divider, int scale, int spacing, int labelSpacing){
		if(digits==null||divider==null)return -1;
		if(divider.textureId==-1)divider.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		
		int w = 0;
		// Every digit on the decimal path is measured at the zero sprite's width plus spacing, not
		// at each digit's own width.
		int digitWidth = (int)(digits[0].width*scale/100f)+spacing;
		
		// A negative decimalPoint gives the count of fractional places, so pow is 10 to that count
		// and the integer part is value/pow; zero or positive values are measured as plain
		// integers.
		if(decimalPoint<0){
			double pow = Math.pow(10, Math.abs(decimalPoint));
			int integer = (int)(value/pow);
			if(integer>0){
				w+=((int)StringUtils.digitCount(integer)*digitWidth)-spacing;
			}
			if(pow>0){
			// The fractional digits and the divider width are added, then two labelSpacing gaps,
			// one on each side of the divider.
			w=(int)(w+digitWidth*(int)(StringUtils.digitCount((int)pow)-1)-spacing+(divider.width*scale/100f));
			w+=(labelSpacing+labelSpacing);
			}
		}else{
			w+= measureNumber(dr, value, digits, scale, spacing);
		}
		return w;
	}
	
	public static void drawDecimalNumber(Gl2dDraw dr, long value, int decimalPoint, GameImage[] digits, GameImage divider, int x, int y, int align, int scale, int spacing, int labelSpacing){
		if(digits==null||divider==null)return;
		
		if(decimalPoint<0){
		if(divider.textureId==-1)divider.load();
		for(int i=0;i<digits.length;i++){
			if(digits[i].textureId==-1)digits[i].load();
		}
		int w = measureDecimalNumber(dr, value, decimalPoint, digits, divider, scale, spacing, labelSpacing);
		int h = (int)digits[0].height*scale/100;
		
		// Uses drawNumber's scheme: x is moved to the right edge and the fraction is painted
		// first, right to left.
		if((align&0x10)==0x10){
			x += w/2;
		}
		
		if((align&0x20)==0x20){
			y -= h/2;
		}
		if((align&4)==4||align==0){
			x += w;
		}
		if((align&2)==2){
			y -= h;
		}
		
		// fractional digits, drawn right to left
		double pow = Math.pow(10, Math.abs(decimalPoint));
		
		int digitCount = (int)StringUtils.digitCount((long)pow) - 1;
		// The loop runs a fixed count and takes digit%10 each time, so once the remainder runs out
		// it paints zeros, keeping leading zeros of the fraction.
		int digit = (int)(Math.abs(value) % pow);
		while(digitCount>0){
			w = (int)digits[digit%10].width*scale/100;
			dr.drawImageSized(digits[digit%10], x, y, w, h, 9, 0, 0, 999, 999);
			x-=w+spacing;
			digit/=10;
			digitCount--;
		}
		// The last step moved x one spacing too far, so it is added back before the labelSpacing
		// gap in front of the divider.
		if(pow > 0){
			x+=spacing;
			x-=labelSpacing;
		}
		w = (int)divider.width*scale/100;
		int dividerH = (int)divider.height*scale/100;
		
		// The divider is placed relative to the bottom of the digit row, at y+h minus half its
		// height.
		dr.drawImageSized(divider, x, y+h-dividerH/2, w, dividerH, 9, 0, 0, 999, 999);
		
		// integer part, drawn right to left
		digit = (int)(Math.abs(value) / pow);
		digitCount = (int)StringUtils.digitCount(digit);
		// x moves past the divider and a second labelSpacing gap before the integer digits are
		// painted right to left.
		x-=w+labelSpacing;
		while(digitCount>0){
			w = (int)digits[digit%10].width*scale/100;
			dr.drawImageSized(digits[digit%10], x, y, w, h, 9, 0, 0, 999, 999);
			digit/=10;
			digitCount--;
			x-=(w+spacing);
		}
		
		}else{
			// With no fractional places the align value is passed straight to drawNumber.
			drawNumber(dr, value, digits, x, y, align, scale, spacing);
		}
	}
}

/*
 * Returns a new array of texture regions for sprite indices 0 to 4 and null for any other index.
 * Some sheets are cut as regular grids from the loop index, and others are listed region by
 * region. In the grid sheets, the first two arguments step by the cell pitch while the last two
 * stay fixed.
 */
package com.b.k.stage;

import com.game.engine.Rect2;

public class SpriteRegions
{
	public static Rect2[] regionsFor(int spriteIndex)
	{
		Rect2[] regions;
		if(spriteIndex == 1)
		{
			// Ten hand-placed regions, where region 9 sits to the right of region 0 in the top
			// band.
			regions = new Rect2[10];
			regions[0] = new Rect2(0.0f, 0.0f, 97.0f, 103.0f);
			regions[1] = new Rect2(0.0f, 105.0f, 76.0f, 10.0f);
			regions[2] = new Rect2(0.0f, 117.0f, 98.0f, 32.0f);
			regions[3] = new Rect2(0.0f, 151.0f, 62.0f, 24.0f);
			regions[4] = new Rect2(0.0f, 177.0f, 62.0f, 24.0f);
			regions[5] = new Rect2(0.0f, 380.0f, 129.0f, 132.0f);
			regions[6] = new Rect2(131.0f, 383.0f, 129.0f, 129.0f);
			regions[7] = new Rect2(262.0f, 400.0f, 92.0f, 112.0f);
			regions[8] = new Rect2(356.0f, 409.0f, 102.0f, 103.0f);
			regions[9] = new Rect2(111.0f, 0.0f, 105.0f, 97.0f);
		}
		else if(spriteIndex == 0)
		{
			regions = new Rect2[16];
			// A 4x4 grid of 128-pixel cells inset by 0.5 and sized 127. For example, x=5 gives
			// column 1, row 1, which starts at (128.5, 128.5).
			for(int x = 0; x < 16; x++)
				regions[x] = new Rect2(0.5f + (x % 4) * 128, 0.5f + (x / 4) * 128, 127.0f, 127.0f);
		}
		else if(spriteIndex == 4)
		{
			regions = new Rect2[64];
			// An 8x8 grid of 64-pixel cells inset by 0.5 and sized 63. For example, x=10 gives
			// column 2, row 1, which starts at (128.5, 64.5).
			for(int x = 0; x < 64; x++)
				regions[x] = new Rect2(0.5f + (x % 8) * 64, 0.5f + (x / 8) * 64, 63.0f, 63.0f);
		}
		else if(spriteIndex == 2)
		{
			regions = new Rect2[7];
			// Four columns 128 apart, rows 120 apart and cells 128 square with no inset. For
			// example, x=5 starts at (128, 120).
			for(int x = 0; x < 7; x++)
				regions[x] = new Rect2((x % 4) * 128, (x / 4) * 120, 128.0f, 128.0f);
		}
		else if(spriteIndex == 3)
		{
			// Mostly rows of ten consecutive indices, each row sharing one y value and one height,
			// with x advancing by width plus a small gap.
			regions = new Rect2[73];

			// Indices 0-9 fill the top row, and 71 and 72 continue that same row to the right, so
			// index order does not follow layout order here.
			regions[0] = new Rect2(0.0f, 0.0f, 25.0f, 36.0f);
			regions[1] = new Rect2(27.0f, 0.0f, 17.0f, 36.0f);
			regions[2] = new Rect2(46.0f, 0.0f, 24.0f, 36.0f);
			regions[3] = new Rect2(72.0f, 0.0f, 23.0f, 36.0f);
			regions[4] = new Rect2(97.0f, 0.0f, 26.0f, 36.0f);
			regions[5] = new Rect2(125.0f, 0.0f, 23.0f, 36.0f);
			regions[6] = new Rect2(150.0f, 0.0f, 25.0f, 36.0f);
			regions[7] = new Rect2(177.0f, 0.0f, 23.0f, 36.0f);
			regions[8] = new Rect2(202.0f, 0.0f, 25.0f, 36.0f);
			regions[9] = new Rect2(229.0f, 0.0f, 24.0f, 36.0f);
			regions[71] = new Rect2(255.0f, 0.0f, 19.0f, 37.0f);
			regions[72] = new Rect2(276.0f, 0.0f, 72.0f, 38.0f);
			regions[10] = new Rect2(0.0f, 40.0f, 34.0f, 51.0f);
			regions[11] = new Rect2(36.0f, 40.0f, 23.0f, 51.0f);
			regions[12] = new Rect2(61.0f, 40.0f, 33.0f, 51.0f);
			regions[13] = new Rect2(96.0f, 40.0f, 32.0f, 51.0f);
			regions[14] = new Rect2(130.0f, 40.0f, 37.0f, 51.0f);
			regions[15] = new Rect2(169.0f, 40.0f, 33.0f, 51.0f);
			regions[16] = new Rect2(204.0f, 40.0f, 35.0f, 51.0f);
			regions[17] = new Rect2(241.0f, 40.0f, 33.0f, 51.0f);
			regions[18] = new Rect2(276.0f, 40.0f, 34.0f, 51.0f);
			regions[19] = new Rect2(312.0f, 40.0f, 34.0f, 51.0f);
			// Indices 20-29 lie at y 310, below the 30-39 row at y 180 and the 40-49 row at y 260.
			regions[20] = new Rect2(0.0f, 310.0f, 46.0f, 85.0f);
			regions[21] = new Rect2(48.0f, 310.0f, 40.0f, 85.0f);
			regions[22] = new Rect2(90.0f, 310.0f, 46.0f, 85.0f);
			regions[23] = new Rect2(138.0f, 310.0f, 47.0f, 85.0f);
			regions[24] = new Rect2(187.0f, 310.0f, 51.0f, 85.0f);
			regions[25] = new Rect2(240.0f, 310.0f, 47.0f, 85.0f);
			regions[26] = new Rect2(289.0f, 310.0f, 48.0f, 85.0f);
			regions[27] = new Rect2(339.0f, 310.0f, 53.0f, 85.0f);
			regions[28] = new Rect2(394.0f, 310.0f, 47.0f, 85.0f);
			regions[29] = new Rect2(443.0f, 310.0f, 48.0f, 85.0f);
			regions[30] = new Rect2(0.0f, 180.0f, 46.0f, 75.0f);
			regions[31] = new Rect2(48.0f, 180.0f, 42.0f, 75.0f);
			regions[32] = new Rect2(92.0f, 180.0f, 47.0f, 75.0f);
			regions[33] = new Rect2(141.0f, 180.0f, 48.0f, 75.0f);
			regions[34] = new Rect2(191.0f, 180.0f, 49.0f, 75.0f);
			regions[35] = new Rect2(242.0f, 180.0f, 49.0f, 75.0f);
			regions[36] = new Rect2(293.0f, 180.0f, 48.0f, 75.0f);
			regions[37] = new Rect2(343.0f, 180.0f, 38.0f, 75.0f);
			regions[38] = new Rect2(383.0f, 180.0f, 44.0f, 75.0f);
			regions[39] = new Rect2(429.0f, 180.0f, 46.0f, 75.0f);
			regions[40] = new Rect2(0.0f, 260.0f, 25.0f, 48.0f);
			regions[41] = new Rect2(27.0f, 260.0f, 20.0f, 48.0f);
			regions[42] = new Rect2(49.0f, 260.0f, 24.0f, 48.0f);
			regions[43] = new Rect2(75.0f, 260.0f, 26.0f, 48.0f);
			regions[44] = new Rect2(103.0f, 260.0f, 26.0f, 48.0f);
			regions[45] = new Rect2(131.0f, 260.0f, 25.0f, 48.0f);
			regions[46] = new Rect2(158.0f, 260.0f, 26.0f, 48.0f);
			regions[47] = new Rect2(186.0f, 260.0f, 25.0f, 48.0f);
			regions[48] = new Rect2(213.0f, 260.0f, 25.0f, 48.0f);
			regions[49] = new Rect2(240.0f, 260.0f, 26.0f, 48.0f);
			// Indices 50-59 fill the row at y 100.
			regions[50] = new Rect2(0.0f, 100.0f, 19.0f, 25.0f);
			regions[51] = new Rect2(21.0f, 100.0f, 13.0f, 25.0f);
			regions[52] = new Rect2(36.0f, 100.0f, 17.0f, 25.0f);
			regions[53] = new Rect2(55.0f, 100.0f, 17.0f, 25.0f);
			regions[54] = new Rect2(74.0f, 100.0f, 20.0f, 25.0f);
			regions[55] = new Rect2(96.0f, 100.0f, 17.0f, 25.0f);
			regions[56] = new Rect2(115.0f, 100.0f, 19.0f, 25.0f);
			regions[57] = new Rect2(136.0f, 100.0f, 18.0f, 25.0f);
			regions[58] = new Rect2(156.0f, 100.0f, 17.0f, 25.0f);
			regions[59] = new Rect2(175.0f, 100.0f, 19.0f, 25.0f);
			// The row at y 130 holds eleven regions, 60 to 70, which is one more than the other
			// rows.
			regions[60] = new Rect2(0.0f, 130.0f, 24.0f, 42.0f);
			regions[61] = new Rect2(26.0f, 130.0f, 17.0f, 42.0f);
			regions[62] = new Rect2(45.0f, 130.0f, 23.0f, 42.0f);
			regions[63] = new Rect2(70.0f, 130.0f, 24.0f, 42.0f);
			regions[64] = new Rect2(96.0f, 130.0f, 25.0f, 42.0f);
			regions[65] = new Rect2(123.0f, 130.0f, 25.0f, 42.0f);
			regions[66] = new Rect2(150.0f, 130.0f, 25.0f, 42.0f);
			regions[67] = new Rect2(177.0f, 130.0f, 19.0f, 42.0f);
			regions[68] = new Rect2(198.0f, 130.0f, 25.0f, 42.0f);
			regions[69] = new Rect2(225.0f, 130.0f, 25.0f, 42.0f);
			regions[70] = new Rect2(252.0f, 130.0f, 20.0f, 42.0f);
		}
		else regions = null;
		return regions;
	}
}

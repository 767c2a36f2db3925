/*
 * Builds, on each call, the settings table for one numbered level from hard-coded values and the
 * three mode numbers passed to the constructor. A caller creates the object once with its modes,
 * then calls barrierSet for a level and reads the rows of the returned int[][] by position. Each
 * call allocates fresh arrays, so changing a returned table does not affect later calls or other
 * levels.
 */
package iec.zodiac;

/**该类只是动态生成二维数组*/
public class SetBarrier{

	/**
	 * MODE_1 appears in row 0 of levels 1 to 6, MODE_3 in levels 7 to 30, and MODE_2 only in the
	 * default table. The fields are read at call time, so changing one after construction changes
	 * later tables.
	 */
	int MODE_1;
	int MODE_2;
	int MODE_3;
	
	public SetBarrier(int i,int j,int k) {
		super();
		MODE_1=i;
		MODE_2=j;
		MODE_3=k;
	}
	
/**返回指定关卡的配置数组*/
public  int[][] barrierSet(int level){
	int[][] c_barrier = null;
	
	// Any level outside 1 to 30, including 0 and negatives, falls to the default table, so the
	// method never returns null.
	switch(level) {
	case 1:{
		int []offest={1,2,3,4,5};
		int []total={14,14,14,14,7};
		// Row 2 has 3 entries for levels 1 to 6, 4 for levels 7 to 24 and 5 for levels 25 to 30.
		// Its third entry is 0 or 1 in every level.
		c_barrier = new int[][] { { MODE_1 }, { }, {140, 800,0 }, offest,
			 total  };
		break;
	}
	case 2:{
		int []offest={1,2,3,4,5};
		int []total={20};
		c_barrier = new int[][] { { MODE_1 }, {  3,2,80,3,3,80,3,4,80 }, {140, 750,0 }, offest,
			 total  };
		break;
		}
	case 3:{
		int []offest={1,2,3,4,5};
		int []total={12,19,12,16,12};
		c_barrier = new int[][] { { MODE_1 }, {  3,3,80,4,3,80,5,3,80 }, {140, 800,0 }, offest,
			 total  };
		break;
	}
	case 4:{
		int []offest={1,2,3,4,5};
		int []total={12,12,24,12,12};
		c_barrier = new int[][] { { MODE_1 }, {  5,1,80,4,2,80,4,4,80,5,5,80 }, {140, 700,1,}, offest,
			 total  };
		break;
	}
	case 5:{
		int []offest={1,2,3,4,5};
		int []total={16,10,19,12,30};
		c_barrier = new int[][] { { MODE_1 }, {  4,0,80,4,1,80,4,5,80,4,6,80 }, {140, 700,0,}, offest,
			 total  };
		break;
	}
	case 6:{
		int []offest={1,2,3,4,5};
		int []total={20,10,15,10,20};
		c_barrier = new int[][] { { MODE_1}, {  4,0,80,4,1,80,4,3,80,4,5,80,4,6,80}, 
				{140,700,1}, offest ,total };
		break;
	}
	case 7:{
		int []offest={1,2,3,4,5,6};
		int []total={1,4,5,13,13,28};
		// Level 7 is the first to use MODE_3 and a sixth row. Its row 1 is empty, as in levels 1,
		// 13, 19, 20, 22 and 25.
		c_barrier = new int[][] { { MODE_3}, { }, {180, 700,0,40}, offest,
			 total ,{3,4,2,5} };
		break;
	}
	case 8:{
		int []offest={1,2,3,4,5,6};
		int []total={1,3,5,30,14,14};
		c_barrier = new int[][] { { MODE_3}, { 3,2,80,3,3,80,3,4,80,3,5,80 }, {180, 600,1,40,}, offest,
			 total ,{2,5,4,3} };
		break;
	}
	case 9:{
		int []offest={1,2,3,4,5,6};
		int []total={1,2,4,24,30,13};
		c_barrier = new int[][] { { MODE_3}, {3,2,80,3,4,80,5,1,80,5,5,80 }, {180, 550,1,60}, offest,
			 total ,{3,4,5,1} };
		break;
	}
	case 10:{
		int []offest={1,2,3,4,5,6};
		int []total={1,3,4,30,15,20};
		c_barrier = new int[][] { { MODE_3}, {3,1,80,3,2,80,5,3,80,5,4,80,3,4,80,3,5,80 }, {180, 500,1,60}, offest,
			 total ,{2,3,5,4} };
		break;
	}
	case 11:{
		int []offest={1,2,3,4,5,6};
		int []total={2,4,5,12,30,12};
		c_barrier = new int[][] { { MODE_3}, {3,1,80,3,2,80,5,2,80,5,3,80,3,4,80,3,5,80}, {180, 550,1,70}, offest,
			 total ,{1,2,3,5} };
		break;
	}
	case 12:{
		int []offest={1,2,3,4,5,6};
		int []total={2,5,20,20};
		c_barrier = new int[][] { { MODE_3}, {3,1,80,3,2,80,6,3,80,5,3,80,3,4,80,3,5,80 }, {180, 500,1,70}, offest,
			 total ,{1,2,3,5} };
		break;
	}
	case 13:{
		int []offest={1,2,3,4,5,6,7};
		int []total={1,2,3,5,15,25,20,20};
		c_barrier = new int[][] { { MODE_3}, {}, {230, 600,0,60}, offest,
			 total ,{4,1} };
		break;
	}
	case 14:{
		int []offest={1,2,3,4,5,6,7};
		int []total={1,3,4,5,20,25,20,15};
		c_barrier = new int[][] { { MODE_3}, {3,2,80,3,3,80,3,4,80}, {230, 500,1,60}, offest,
			 total ,{2,5} };
		break;
	}
	case 15:{
		int []offest={1,2,3,4,5,6,7};
		int []total={2,3,4,5,15,20,20,25};
		c_barrier = new int[][] { { MODE_3}, {2,1,80,2,5,80,5,3,80 }, {230, 500,1,60}, offest,
			 total ,{1,2} };
		break;
	}
	case 16:{
		int []offest={1,2,3,4,5,6,7};
		int []total={1,2,4,5,20,20,10,25};
		c_barrier = new int[][] { { MODE_3}, {2,1,80,2,5,80,5,2,80,5,3,80,5,4,80 }, {230, 500,1,70}, offest,
			 total ,{3,4} };
		break;
	}
	case 17:{
		int []offest={1,2,3,4,5,6,7};
		int []total={1,2,3,4,15,20,20,25};
		c_barrier = new int[][] { { MODE_3}, {2,1,80,2,5,80,4,2,80,5,3,80,4,4,80 }, {230, 450,1,70}, offest,
			 total ,{5,1} };
		break;
	}
	case 18:{
		int []offest={1,2,3,4,5,6,7};
		int []total={1,2,3,4,15,20,20,25};
		// Levels 17 and 18 return tables with the same contents.
		c_barrier = new int[][] { { MODE_3}, {2,1,80,2,5,80,4,2,80,5,3,80,4,4,80 }, {230, 450,1,70}, offest,
			 total ,{5,1} };
		break;
	}
	case 19:{
		// From level 19 on, the offest row no longer counts up from 1; a value such as 6, 7 or 8
		// takes the place of one entry, e.g. {6,2,3,4,5} here.
		int []offest={6,2,3,4,5};
		int []total={3,5,25,25};
		c_barrier = new int[][] { { MODE_3 }, { }, {180, 600,0,60 }, offest,
			 total ,{4,3,2,5} };
		break;
	}
	case 20:{
		int []offest={1,2,3,4,7};
		int []total={2,4,23,20};
		c_barrier = new int[][] { { MODE_3 }, { }, {180, 600,0,80 }, offest,
			 total ,{1,2,3,4} };
		break;
	}
	case 21:{
		int []offest={1,8,3,4,5};
		int []total={1,3,28,25};
		c_barrier = new int[][] { { MODE_3 }, {3,2,80,3,3,80,3,4,80,5,2,80,5,3,80,5,4,80}, {180, 600,0,60 }, offest,
			 total ,{4,1,5,3} };
		break;
	}
	case 22:{
		int []offest={1,2,6,4,5};
		int []total={1,5,25,30};
		c_barrier = new int[][] { { MODE_3 }, { }, {180, 540,1,60
			 }, offest,
			 total ,{4,1,2,5} };
		break;
	}
	case 23:{
		int []offest={1,8,3,4,5};
		int []total={1,5,25,25};
		c_barrier = new int[][] { { MODE_3 }, {3,1,80,3,2,80,3,3,80,4,4,80,4,5,80}, {180, 500,1,70}, offest,
			 total,{4,1,3,5} };
		break;
	}
	case 24:{
		int []offest={1,8,3,4,5};
		int []total={1,5,30,30};
		c_barrier = new int[][] { { MODE_3 }, {3,1,80,3,2,80,3,3,80,4,4,80,4,5,80}, {120, 500,1,70}, offest,
			 total,{4,1,3,5} };
		break;
	}
	case 25:{
		int []offest={1,2,3,4,5,6,7};
		int []total={1,2,3,4,5,20,20,20,20,20};
		// Levels 25 to 30 give a 10-entry total row and an empty sixth row.
		c_barrier = new int[][] { { MODE_3 }, { }, {250, 500,0,0,2}, offest,
			 total,{} };
		break;
	}
	case 26:{
		int []offest={1,2,3,4,5,7,8,9};
		int []total={1,2,3,4,5,20,25,20,25,20};
		c_barrier = new int[][] { { MODE_3 }, {3,0,80,3,3,80,3,5,80,4,2,80,4,4,80,4,6,80}, {250, 400,1,0,2}, offest,
			 total,{} };
		break;
	}
	case 27:{
		int []offest={1,2,3,4,5,6,8};
		int []total={1,2,3,4,5,25,25,25,25,20};
		c_barrier = new int[][] { { MODE_3 }, {3,1,80,3,2,80,3,3,80,6,3,80,6,4,80,6,5,80}, {250, 400,1,0,2}, offest,
			 total,{} };
		break;
	}
	case 28:{
		int []offest={1,2,3,4,5,9,10};
		int []total={1,2,3,4,5,29,29,29,29,29};
		c_barrier = new int[][] { { MODE_3 }, {3,1,80,4,2,80,4,3,80,4,4,80,3,5,80}, {250, 350,1,0,2}, offest,
			 total,{} };
		break;
	}
	case 29:{
		int []offest={1,2,3,4,5,7,8,10};
		int []total={1,2,3,4,5,20,20,20,20,20};
		c_barrier = new int[][] { { MODE_3 }, {5,1,80,3,2,80,3,3,80,3,4,80,5,5,80,6,3,80}, {250, 350,1,0,2}, offest,
			 total,{} };
		break;
	}
	case 30:{
		int []offest={1,2,3,4,5,7,8,10};
		int []total={1,2,3,4,5,25,28,30,28,25};
		c_barrier = new int[][] { { MODE_3 }, {5,1,80,3,2,80,3,3,80,3,4,80,5,5,80,6,3,80}, {180, 350,1,0,2}, offest,
			 total,{} };
		break;
	}
	default:{
		int []offest={1,2,3,4,5};
		int []total={100};
		// The fallback uses MODE_2, and its rows 1 and 2 hold a single entry each, shorter than
		// those of levels 1 to 30.
		c_barrier = new int[][] { { MODE_2}, { 3}, {1000000000}, offest, total  };
		break;
	}
	}	
	
	return c_barrier;
   }
}

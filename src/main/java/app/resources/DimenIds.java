/*
 * Mutable static int fields with fixed values, one per upper- or lowercase letter, most with a
 * 0-suffixed partner. Sorted by value they run dimenLowerA–Z, dimenA–Z, dimenLowerA0–Z0, then
 * dimenA0–W0, so uppercase X, Y and Z have no partner. Not being final, they are not compile-time
 * constants: reads go through the field at run time, any code can reassign them, and none can
 * serve as a switch case label.
 */
package app.resources;

public final class DimenIds {
	/**
	 * dimenA is 2131165438, one past dimenLowerZ's 2131165437, and dimenA0 is 52 higher, the same
	 * gap as dimenLowerA0 minus dimenLowerA.
	 */
	public static int dimenA = 2131165438;
	public static int dimenA0 = 2131165490;
	public static int dimenB = 2131165439;
	public static int dimenB0 = 2131165491;
	public static int dimenC = 2131165440;
	public static int dimenC0 = 2131165492;
	public static int dimenD = 2131165441;
	public static int dimenD0 = 2131165493;
	public static int dimenE = 2131165442;
	public static int dimenE0 = 2131165494;
	public static int dimenF = 2131165443;
	public static int dimenF0 = 2131165495;
	public static int dimenG = 2131165444;
	public static int dimenG0 = 2131165496;
	public static int dimenH = 2131165445;
	public static int dimenH0 = 2131165497;
	public static int dimenI = 2131165446;
	public static int dimenI0 = 2131165498;
	public static int dimenJ = 2131165447;
	public static int dimenJ0 = 2131165499;
	public static int dimenK = 2131165448;
	public static int dimenK0 = 2131165500;
	public static int dimenL = 2131165449;
	public static int dimenL0 = 2131165501;
	public static int dimenM = 2131165450;
	public static int dimenM0 = 2131165502;
	public static int dimenN = 2131165451;
	public static int dimenN0 = 2131165503;
	public static int dimenO = 2131165452;
	public static int dimenO0 = 2131165504;
	public static int dimenP = 2131165453;
	public static int dimenP0 = 2131165505;
	public static int dimenQ = 2131165454;
	public static int dimenQ0 = 2131165506;
	public static int dimenR = 2131165455;
	public static int dimenR0 = 2131165507;
	public static int dimenS = 2131165456;
	public static int dimenS0 = 2131165508;
	public static int dimenT = 2131165457;
	/**
	 * dimenT0 jumps from dimenS0's 2131165508 to 2131165511, so from T on the pair gap grows from
	 * 52 to 54.
	 */
	public static int dimenT0 = 2131165511;
	public static int dimenU = 2131165458;
	public static int dimenU0 = 2131165512;
	public static int dimenV = 2131165459;
	public static int dimenV0 = 2131165513;
	public static int dimenW = 2131165460;
	/**
	 * dimenW0 jumps again to 2131165518, making its gap to dimenW 58.
	 */
	public static int dimenW0 = 2131165518;
	public static int dimenX = 2131165461;
	/**
	 * dimenX, dimenY and dimenZ have no 0-suffixed partner.
	 */
	public static int dimenY = 2131165462;
	public static int dimenZ = 2131165463;
	/**
	 * The lowercase fields hold the lowest values, starting at 2131165412.
	 */
	public static int dimenLowerA = 2131165412;
	public static int dimenLowerA0 = 2131165464;
	public static int dimenLowerB = 2131165413;
	public static int dimenLowerB0 = 2131165465;
	public static int dimenLowerC = 2131165414;
	public static int dimenLowerC0 = 2131165466;
	public static int dimenLowerD = 2131165415;
	public static int dimenLowerD0 = 2131165467;
	public static int dimenLowerE = 2131165416;
	public static int dimenLowerE0 = 2131165468;
	public static int dimenLowerF = 2131165417;
	public static int dimenLowerF0 = 2131165469;
	public static int dimenLowerG = 2131165418;
	public static int dimenLowerG0 = 2131165470;
	public static int dimenLowerH = 2131165419;
	public static int dimenLowerH0 = 2131165471;
	public static int dimenLowerI = 2131165420;
	public static int dimenLowerI0 = 2131165472;
	public static int dimenLowerJ = 2131165421;
	public static int dimenLowerJ0 = 2131165473;
	public static int dimenLowerK = 2131165422;
	public static int dimenLowerK0 = 2131165474;
	public static int dimenLowerL = 2131165423;
	public static int dimenLowerL0 = 2131165475;
	public static int dimenLowerM = 2131165424;
	public static int dimenLowerM0 = 2131165476;
	public static int dimenLowerN = 2131165425;
	public static int dimenLowerN0 = 2131165477;
	public static int dimenLowerO = 2131165426;
	public static int dimenLowerO0 = 2131165478;
	public static int dimenLowerP = 2131165427;
	public static int dimenLowerP0 = 2131165479;
	public static int dimenLowerQ = 2131165428;
	public static int dimenLowerQ0 = 2131165480;
	public static int dimenLowerR = 2131165429;
	public static int dimenLowerR0 = 2131165481;
	public static int dimenLowerS = 2131165430;
	public static int dimenLowerS0 = 2131165482;
	public static int dimenLowerT = 2131165431;
	public static int dimenLowerT0 = 2131165483;
	public static int dimenLowerU = 2131165432;
	public static int dimenLowerU0 = 2131165484;
	public static int dimenLowerV = 2131165433;
	public static int dimenLowerV0 = 2131165485;
	public static int dimenLowerW = 2131165434;
	public static int dimenLowerW0 = 2131165486;
	public static int dimenLowerX = 2131165435;
	public static int dimenLowerX0 = 2131165487;
	public static int dimenLowerY = 2131165436;
	public static int dimenLowerY0 = 2131165488;
	public static int dimenLowerZ = 2131165437;
	public static int dimenLowerZ0 = 2131165489;
}

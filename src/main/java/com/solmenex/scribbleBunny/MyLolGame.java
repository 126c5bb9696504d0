/*
 * Runs a libGDX game on the Lol framework. nameResources registers media by name. configureLevel
 * then resets shared static state and builds one scene per level number: the menu at 0, the
 * chooser at -1, the bank at -2, story scenes at -3 to -8, and a pipe-and-cupcake race for other
 * numbers. Touch ids given to sprites during a build come back through onTouchTrigger, which
 * changes scene with doPlayLevel or doHelpLevel, buys items, or passes a numeric code to the
 * platform handler through showAds. Almost all state is static and shared between scenes, so flags
 * such as isPostScene and lostRace must be set before the chooser is built.
 */
package com.solmenex.scribbleBunny;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import edu.ralnono.cse.lol.Animation;
import edu.ralnono.cse.lol.Background;
import edu.ralnono.cse.lol.ChooserConfiguration;
import edu.ralnono.cse.lol.Controls;
import edu.ralnono.cse.lol.Destination;
import edu.ralnono.cse.lol.Enemy;
import edu.ralnono.cse.lol.Goodie;
import edu.ralnono.cse.lol.HelpLevel;
import edu.ralnono.cse.lol.Hero;
import edu.ralnono.cse.lol.Level;
import edu.ralnono.cse.lol.Lol;
import edu.ralnono.cse.lol.LolConfiguration;
import edu.ralnono.cse.lol.Media;
import edu.ralnono.cse.lol.Obstacle;
import edu.ralnono.cse.lol.PauseScene;
import edu.ralnono.cse.lol.Physics;
import edu.ralnono.cse.lol.PhysicsSprite;
import edu.ralnono.cse.lol.PostScene;
import edu.ralnono.cse.lol.Projectile;
import edu.ralnono.cse.lol.Score;
import edu.ralnono.cse.lol.Splash;
import edu.ralnono.cse.lol.Svg;
import edu.ralnono.cse.lol.Truck;
import edu.ralnono.cse.lol.Util;

public class MyLolGame extends Lol implements ApplicationListener {

	// used to make calls to the android sdk
	public static IActivityRequestHandler myRequestHandler;
	/**
	 * Picks the layout in makeMenu and makeRiderChoice. When false, the share button and back
	 * arrow replace the Android-only buttons, and a nonzero bonus-life time shows a countdown.
	 */
	public static boolean isAndroid = true;
	/**
	 * Read together with isUnlockScene by makeRiderChoice. With at least one life, isPostScene
	 * alone gives the race result, both flags give the unlock announcement, and anything else
	 * gives the part chooser.
	 */
	public static boolean isPostScene = false;
	public static boolean isUnlockScene = false;
	/**
	 * Read by the race-result screen: true shows raceAgain.png and a failure message, false pays
	 * the 300-coin prize and shows nextRace.png.
	 */
	public static boolean lostRace = false;
	/**
	 * Coin count captured when the menu is built. The part chooser restarts menu music when the
	 * stored count no longer matches it.
	 */
	public static int initialMoney = 0;
	public static int cameraTimer = 0;
	public static boolean snifflesDefeatScene = true;

	/**
	 * True while buyCoin and Controls.buyAmount are on screen, so makeBuyMessage and buySomething
	 * know they must remove both first.
	 */
	public static boolean coinDisplayed = false;
	/**
	 * Price from the last makeBuyMessage call. onTouchTrigger compares the coin total with it, and
	 * buySomething deducts it.
	 */
	public static int coinAmount = 0;
	public static boolean pieceIsLocked = false;

	/**
	 * Step of the part chooser: 1 head, 2 sled, 3 background. buySomething unlocks the item for
	 * the current step and advances only from 1 or 2. configureLevel resets it to 1.
	 */
	public static int bodyPartNum = 1;

	/**
	 * Shown item index and count per category. headNumber also picks the name1 to name4 image, and
	 * buySomething saves headNumber, sledNumber or backgroundNumber as unlocked.
	 */
	public static int headNumber = 1;
	public static int maxHeadNumber = 4;
	public static int shirtNumber = 1;
	public static int maxShirtNumber = 10;
	public static int armNumber = 1;
	public static int maxArmNumber = 10;
	public static int pantsNumber = 1;
	public static int maxPantsNumber = 10;
	public static int shoesNumber = 1;
	public static int maxShoesNumber = 10;
	public static int sledNumber = 1;
	public static int maxSledNumber = 4;
	/**
	 * addBackground draws bg1 to bg3 for 1 to 3 and bg4 for any other value.
	 */
	public static int backgroundNumber = 1;
	public static int maxBackgroundNumber = 4;

	public static float camOffsetX = 24f;
	public static float camOffsetY = 7f;

	public static int levelStartMoney = 0;
	public int spacing = 90;

	public static int randomLevel = 1;
	public static String musicName = "townMusic.mp3";
	public static boolean forestMusicLoaded = false;
	public static boolean mountainMusicLoaded = false;
	public static boolean castleMusicLoaded = false;

	public float bounceWidth = 15f;
	public float pipeHeight = 30f;
	public static float mapHeight = 150f;

	public static int obstacleNum = 3;
	public static int maxEggNum = 5;
	/**
	 * Sized from maxEggNum when the class loads. addObstacles writes only indexes below maxEggNum
	 * here, so maxEggNum must not be raised later.
	 */
	static Goodie[] egg = new Goodie[maxEggNum];
	/**
	 * Position slots for pipes at index maxEggNum and above, stored at i - maxEggNum. With
	 * obstacleNum capped at 51, the last pipe index is 49, giving slot 44, within the 100 slots.
	 */
	public static float[] eggX = new float[100];
	public static float[] eggY = new float[100];
	/**
	 * True when the slot's pipe rises from the bottom, false when it hangs from the top.
	 */
	public static boolean[] eggUp = new boolean[100];
	/**
	 * Set by addObstacles to the number of position slots it zeroes before a build.
	 */
	public static int maxEmptyEgg = 100;

	static Obstacle[] chest = new Obstacle[maxEggNum];
	public static float[] chestX = new float[100];
	public static float[] chestY = new float[100];

	public static boolean checkSpeed = false;

	public static int pipeNum = 1;
	public static boolean wasLifeLevel = false;

	public static int levelNum = 1;
	public static float endPoint = 0;

	public static boolean soundOn = true;
	public static boolean isBossLevel = false;

	public static int levelLength = 1400;

	/**
	 * Cleared by configureLevel and set one second after endTimer runs.
	 */
	public static boolean endPauseDone = false;
	/**
	 * Cleared by configureLevel and set by LevelTouchTimer or finalLevelTouchTimer. Story scenes
	 * ignore taps until then, unless touchCount has passed 2.
	 */
	public static boolean touchOK = false;

	public int lastTeat = 1;
	public static int player1score = 0;
	public static int player2score = 0;

	public static boolean crashed = false;
	public static boolean inCloud = false;

	public static boolean hitShark = false;
	public static boolean hitShark2 = false;

	public static boolean adJustShown = false;
	/**
	 * Compared with System.currentTimeMillis in delayAd to decide whether to show the loading
	 * image and request code 0.
	 */
	public static long adTime = 0;
	public static int timeAdjust = 0;
	public static boolean exitClicked = false;
	public static boolean onMenu = true;
	/**
	 * Stops repeated taps in the bank from stacking wait images and handler requests.
	 */
	public static boolean waitIsShowing = false;

	public static boolean milker1dead = false;
	public static boolean milker2dead = false;
	public static boolean player1scored = true;

	/**
	 * Stores the handler in a static field because every static helper below calls showAds through
	 * it. A helper that runs before construction would find the field null.
	 */
	public MyLolGame(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}
	public static void houseAd () {
		
	}
	/**
	 * Registers every image, animation strip, sound and music file by name; later calls refer to
	 * them only by these names. The coinAnimation grid of 2 by 4 gives the 8 frames that the coin
	 * animations step through, and chestAnimation 2 by 3 covers the 5-frame chest animation.
	 */
	@Override
	public void nameResources () {

		Media.registerImage("play.png");
		Media.registerImage("quit.png");
		Media.registerImage("share.png");
		Media.registerImage("moreGames.png");
		Media.registerImage("rate.png");
		Media.registerImage("musicNote.png");
		Media.registerImage("noAds.png");

		Media.registerImage("select.png");
		Media.registerImage("race.png");

		Media.registerImage("nextRace.png");
		Media.registerImage("raceAgain.png");
		Media.registerImage("chooseRider.png");
		Media.registerImage("getMore.png");
		Media.registerImage("wait.png");

		Media.registerImage("backarrow.png");
		Media.registerImage("gas.png");
		Media.registerImage("brake.png");
		Media.registerImage("wheel1.png");
		Media.registerImage("chest.png");
		Media.registerImage("cupcake.png");

		Media.registerImage("25.png");
		Media.registerImage("50.png");
		Media.registerImage("100.png");
		Media.registerImage("200.png");
		Media.registerImage("name1.png");
		Media.registerImage("name2.png");
		Media.registerImage("name3.png");
		Media.registerImage("name4.png");
		Media.registerImage("camera.png");
		Media.registerImage("flag100x512.png");

		Media.registerImage("pipeUp1.png");
		Media.registerImage("pipeDown1.png");

		Media.registerImage("pipeUp2.png");
		Media.registerImage("pipeDown2.png");

		Media.registerImage("pipeUp3.png");
		Media.registerImage("pipeDown3.png");

		Media.registerImage("pipeUp4.png");
		Media.registerImage("pipeDown4.png");

		Media.registerImage("pipeUp5.png");
		Media.registerImage("pipeDown5.png");

		Media.registerImage("body1.png");
		Media.registerImage("body2.png");
		Media.registerImage("body3.png");
		Media.registerImage("body4.png");
		Media.registerImage("head1.png");
		Media.registerImage("head2.png");
		Media.registerImage("head3.png");
		Media.registerImage("head4.png");
		Media.registerImage("bean1.png");
		Media.registerImage("bean2.png");
		Media.registerImage("bean3.png");
		Media.registerImage("bean4.png");
		Media.registerImage("bean5.png");
		Media.registerImage("bean6.png");

		Media.registerImage("loading.png");
		Media.registerImage("studyhallSplash.png");
		Media.registerImage("bankScene.png");
		Media.registerImage("instructions.png");

		Media.registerImage("bg1.png");
		Media.registerImage("bg2.png");
		Media.registerImage("bg3.png");
		Media.registerImage("bg4.png");
		Media.registerImage("bg4.png");

		Media.registerAnimatableImage("coinAnimation.png", 2, 4);
		Media.registerAnimatableImage("chestAnimation.png", 2, 3);

		Media.registerSound("ufoSound.mp3");
		Media.registerSound("cheer.mp3");
		Media.registerSound("chaChing.mp3");
		Media.registerSound("buzzer.mp3");
		Media.registerSound("smash.mp3");
		Media.registerSound("buttonSound.mp3");
		Media.registerSound("chime.mp3");
		Media.registerSound("smileSound.mp3");
		Media.registerMusic("menuMusic.mp3", true);
	}

	@Override
	public void configureSplash() {
		// The handler gets code 7 unless Score.readAdFree() returns 23; the empty branch skips the
		// request.
		if (Score.readAdFree() == 23) {

		} else {
			myRequestHandler.showAds(7);

		}
		Splash.setBackground("studyhallSplash.png");

		// setup a timer to go to "Level 0" after 3 seconds
		splashTimer();
	}

	/**
	 * Timer.schedule takes seconds, so level 0 opens 3 seconds after this call. The task sits on
	 * libGDX's shared timer, which the chooser empties with Timer.instance().clear().
	 */
	public static void splashTimer() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Lol.sGame.doPlayLevel(0);

			}
		}, 3);
	}

	/**
	 * Builds level 0. Three invisible boxes form a floor and two walls around the display truck.
	 * Each button is a zero-density box carrying a touch id from 1 to 7, and onTouchTrigger
	 * decodes these ids at level 0.
	 */
	public void makeMenu() {
		exitClicked = false;

		Splash.stopMusic();
		Splash.setMusic("menuMusic.mp3");

		// Starts menu music only when the player has not chosen their own music and none is
		// already playing.
		if (!Splash.userMusic && !Splash.mMusicPlaying) {

			Splash.playMusic();

		}
		Level.initialX = 6f;
		Level.initialY = 16f;
		Level.mGameCam.zoom = 1f;
		initialMoney = Score.readCoins();
		isPostScene = false;

		addBackground();

		barrier = Obstacle.makeAsBox(-5, 0, 21, 5, "");
		barrier.setPhysics(1.5f, .25f, 0);

		barrier = Obstacle.makeAsBox(-5, 0, 3, 15, "");
		barrier.setPhysics(1.5f, 0f, 0);

		barrier = Obstacle.makeAsBox(13, 0, 3, 15, "");
		barrier.setPhysics(1.5f, 0f, 0);

		play = Obstacle.makeAsBox(-1, 16, 12, 6, "play.png");

		play.setTouchTrigger(1, 0, 0, 0, 0, false);

		play.setPhysics(0, 0, 0);
		play.setPassThrough(39);
		play.setPassThrough2(39);

		quit = Obstacle.makeAsBox(21.5f, 4, 8, 4, "quit.png");

		quit.setTouchTrigger(2, 0, 0, 0, 0, false);
		quit.setPhysics(0, 0, 0);
		quit.setPassThrough(39);
		quit.setPassThrough2(39);

		// Android gets share, more games, rate, no-ads and music buttons (ids 3 to 7). Other
		// platforms get only a share button, placed where no-ads would be.
		if (isAndroid) {
			share = Obstacle.makeAsBox(21.5f, 17.5f, 8, 4, "share.png");
			share.setTouchTrigger(3, 0, 0, 0, 0, false);

			share.setPhysics(0, 0, 0);
			share.setPassThrough(39);
			share.setPassThrough2(39);

			moreGames = Obstacle.makeAsBox(-17, 14, 8, 8, "moreGames.png");
			moreGames.setTouchTrigger(4, 0, 0, 0, 0, false);
			moreGames.setPhysics(0, 0, 0);
			moreGames.setPassThrough(39);
			moreGames.setPassThrough2(39);

			rate = Obstacle.makeAsBox(21.5f, 11.5f, 8, 4, "rate.png");
			rate.setTouchTrigger(5, 0, 0, 0, 0, false);

			rate.setPhysics(0, 0, 0);
			rate.setPassThrough(39);
			rate.setPassThrough2(39);

			noAds = Obstacle.makeAsBox(-17, 4, 8, 8, "noAds.png");
			noAds.setTouchTrigger(6, 0, 0, 0, 0, false);
			noAds.setPhysics(0, 0, 0);
			noAds.setPassThrough(39);
			noAds.setPassThrough2(39);

			music = Obstacle.makeAsBox(26, 28, 4, 4, "musicNote.png");
			music.setTouchTrigger(7, 0, 0, 0, 0, false);
			music.setPhysics(0, 0, 0);
			music.setPassThrough(39);
			music.setPassThrough2(39);

		} else {

			share = Obstacle.makeAsBox(-17f, 4, 8, 4, "share.png");
			share.setTouchTrigger(3, 0, 0, 0, 0, false);

			share.setPhysics(0, 0, 0);
			share.setPassThrough(39);
			share.setPassThrough2(39);
		}
		// A countdown appears only off Android and only while Score.readBonusLifeTime() is
		// nonzero.
		if (Score.readBonusLifeTime() != 0 && !isAndroid) {
			Controls.addBonusLifeCountdown(5, "Halogen.ttf", 255, 0, 0, 20);
		}
		h = Truck.make(0, 14, 8, 4, "car1.png", true);

		// Marks item 1 of every category unlocked on each menu visit, so the chooser starts with a
		// usable default.
		Score.saveHeadUnlock(1);
		Score.saveShirtUnlock(1);
		Score.saveArmUnlock(1);
		Score.savePantsUnlock(1);
		Score.saveShoesUnlock(1);
		Score.saveSledUnlock(1);
		Score.saveBgUnlock(1);

		// Drops the static references once the buttons are built; the touch triggers were
		// registered during setup.
		title = null;

		play = null;
		story = null;
		quit = null;
		music = null;
		barrier = null;
		share = null;
		if (isAndroid) {
			moreGames = null;
			rate = null;
			noAds = null;

		}
	}

	/**
	 * Clears the layers first, so repeated calls (as after a background unlock in the chooser)
	 * replace the image instead of stacking a second one. The 5 set for the last unlock falls to
	 * the else branch and shows bg4.
	 */
	public static void addBackground() {
		Level.mBackground.mLayers.clear();

		if (backgroundNumber == 1) {
			Level.mBackground.addHorizontalLayer(0, 0, "bg1.png", -16, 480, 320);

		} else if (backgroundNumber == 2) {
			Level.mBackground.addHorizontalLayer(0, 0, "bg2.png", -16, 480, 320);

		} else if (backgroundNumber == 3) {
			Level.mBackground.addHorizontalLayer(0, 0, "bg3.png", -16, 480, 320);

		} else {
			Level.mBackground.addHorizontalLayer(0, 0, "bg4.png", -16, 480, 320);

		}

	}

	/**
	 * Builds level -1 in one of three layouts. With isPostScene and at least one life, it shows
	 * the race result, or the unlock announcement when isUnlockScene is also set. Otherwise it
	 * shows the part chooser, whose arrow and select buttons step through items.
	 */
	public void makeRiderChoice() {

		if (!Splash.userMusic && !Splash.mMusicPlaying) {

			Splash.stopMusic();
			Splash.setMusic("menuMusic.mp3");
			Splash.playMusic();

		}
		// The camera starts at x 6 on the first chooser visit when a life or 1000 coins is
		// available, and at 3.5 in every other case.
		if (!isPostScene && (Score.readLives() >= 1 || Score.readCoins() >= 1000)) {
			Level.initialX = 6f;
		} else {
			Level.initialX = 3.5f;
		}
		cameraTimer = 0;
		Level.initialY = 16f;
		Level.mGameCam.zoom = .5f;

		addBackground();

		barrier = Obstacle.makeAsBox(-2, 12f, 100, 1, "");
		barrier.setPhysics(1.5f, .25f, 0);

		barrier = Obstacle.makeAsBox(-2, 11f, .25f, 100, "");
		barrier.setPhysics(1.5f, 0f, 0);

		barrier = Obstacle.makeAsBox(10, 11f, .25f, 100, "");
		barrier.setPhysics(1.5f, 0f, 0);

		if (Score.readBonusLifeTime() != 0 && !isAndroid) {
			Controls.addBonusLifeCountdown(40, "Halogen.ttf", 255, 0, 0, 20);
		}
		// With isPostScene set but no lives left, control falls through to the part chooser below.
		if (isPostScene && Score.readLives() >= 1) {
			if (isPostScene && !isUnlockScene) {
				Splash.stopMusic();
				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();
				// && binds tighter than ||, so on Android the coin display is skipped only at
				// unlock counts 3 and 19. Those are the counts that trigger the share ask below.
				// Off Android the display always shows.
				if (Score.readUnlocked() != 3 && Score.readUnlocked() != 19
						|| !isAndroid) {
					coin = Obstacle.makeAsBox(-8.4f, 22.75f, 1, 1,
							"coinAnimation.png");
					coin.setPhysics(0, 0, 0);
					coin.setPassThrough(39);
					coin.setPassThrough2(39);
					coin.setDefaultAnimation(new Animation("coinAnimation.png",
							8, true).to(0, 100).to(1, 100).to(2, 100)
							.to(3, 100).to(4, 100).to(5, 100).to(6, 100)
							.to(7, 100));
					coin = null;

					Controls.addCoinTotal(26, 298, "Halogen.ttf", 0, 255, 0, 20);
				}
				Obstacle chooseRiderButton = Obstacle.makeAsBox(-6.75f, 15f, 5f, 4.5f,
						"chooseRider.png");
				chooseRiderButton.setPhysics(0, 0, 0);
				chooseRiderButton.setPassThrough(39);
				chooseRiderButton.setPassThrough2(39);
				chooseRiderButton.setTouchTrigger(32, 0, 0, 0, 0, false);
				
				String raceButtonName = "raceAgain.png";
				
				if (!lostRace) {
					raceButtonName = "nextRace.png";
					Controls.addTextInfo("You made it! Prize = $300", 5, 290,
							"Halogen.ttf", 255, 0, 255, 22, true);

					// The prize is added each time this screen is built after a win; 1200 coins
					// become 1500.
					Score.saveCoins(Score.readCoins() + 300);
					// At unlock counts 7 and 13 the rate ask replaces delayAd until
					// Score.readRateAsk() is nonzero. At counts 3 and 19 the share ask replaces
					// it.
					if (Score.readUnlocked() == 7 || Score.readUnlocked() == 13) {
						if (Score.readRateAsk() == 0) {
							showRateAsk();
						} else {
							delayAd();
						}
					} else if (Score.readUnlocked() == 3
							|| Score.readUnlocked() == 19) {
						showShareAsk();
					} else {
						delayAd();
					}

				} else {

					delayAd();

					// After a life level both branches offer nextRace. The message uses the
					// singular only for exactly one life; 3 lives gives "You got 3 lives!".
					if (wasLifeLevel) {
						if (Score.readLives() == 1) {
							raceButtonName = "nextRace.png";
							Controls.addTextInfo("You got 1 life!", 5, 290,
									"Halogen.ttf", 255, 0, 0, 25, true);
						} else {
							Controls.addTextInfo("You got "
									+ Score.readLives() + " lives!", 5, 290,
									"Halogen.ttf", 255, 0, 0, 25, true);
							raceButtonName = "nextRace.png";
						}
					} else if (!Score.checkpointMissed) {
						Controls.addTextInfo("WRECKED!", 5, 290,
								"Halogen.ttf", 255, 0, 0, 25, true);
					} else {
						Controls.addTextInfo("YOU MISSED SOME EGGS!", 5, 290,
								"Halogen.ttf", 255, 0, 0, 25, true);
					}

				}

				// Touch id 33 sends onTouchTrigger to race level Score.readUnlocked(), whichever
				// image the button shows.
				Obstacle raceAgainButton = Obstacle.makeAsBox(8.9f, 15f, 5f, 4.5f,
						raceButtonName);
				raceAgainButton.setPhysics(0, 0, 0);
				raceAgainButton.setPassThrough(39);
				raceAgainButton.setPassThrough2(39);
				raceAgainButton.setTouchTrigger(33, 0, 0, 0, 0, false);
				h = Truck.make(0, 14, 8, 4, "car1.png", true);

				if (!isAndroid) {

					share = Obstacle.makeAsBox(-6f, 8f, 6, 2.5f, "share.png");
					share.setTouchTrigger(90, 0, 0, 0, 0, false);
					share.setPhysics(0, 0, 0);
					share.setPassThrough(39);
					share.setPassThrough2(39);
					share = null;

				}
			}

			else if (isPostScene && isUnlockScene) {
				Splash.stopMusic();

				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();

				String unlockedCharacter = "Sniffles";

				// The first threshold the unlock count falls under names the character; 40 gives
				// Grizzles, and 99 or more keeps Sniffles.
				if (Score.readUnlocked() < 14) {
					unlockedCharacter = "Backwerzles";
				} else if (Score.readUnlocked() < 34) {
					unlockedCharacter = "Quackles";
				} else if (Score.readUnlocked() < 59) {
					unlockedCharacter = "Grizzles";
				} else if (Score.readUnlocked() < 99) {
					unlockedCharacter = "Skeletals";

				}

				// At 101 unlocks the first visit plays story level -8 instead. That scene clears
				// snifflesDefeatScene and comes back here with both flags set, so the second pass
				// announces Sniffles.
				if (Score.readUnlocked() == 101 && snifflesDefeatScene) {
					Lol.sGame.doPlayLevel(-8);

				} else {
					delayAd();

					Controls.addTextInfo(unlockedCharacter
							+ " has joined your side!", 5, 290, "Halogen.ttf",
							255, 0, 255, 25, true);
					// Touch id 34 leads to the background-unlock step in onTouchTrigger.
					ok = Obstacle.makeAsBox(7.5f, 13f, 6f, 6f, "ok.png");
					ok.setPhysics(0, 0, 0);
					ok.setPassThrough(39);
					ok.setPassThrough2(39);
					ok.setTouchTrigger(34, 0, 0, 0, 0, false);
					h = Truck.make(0, 14, 8, 4, "car1.png", true);
				}
			}
		}

		else {
			// Menu music restarts only when the coin count has changed since the menu captured
			// initialMoney.
			if (initialMoney != Score.readCoins()) {
				Splash.stopMusic();
				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();
			}
			
			if (isAndroid) {
				Controls.addScreenshotButton(2, 75, 40, 40, "camera.png");

			} else {
				Controls.addPauseButton(446, 295, 30, 22, "backarrow.png");

				
				share = Obstacle.makeAsBox(-6f, 8f, 6, 2.5f, "share.png");
				share.setTouchTrigger(90, 0, 0, 0, 0, false);
				share.setPhysics(0, 0, 0);
				share.setPassThrough(39);
				share.setPassThrough2(39);
				share = null;

			}

			// The name banner follows headNumber; head 3 shows name3.png.
			name = Obstacle.makeAsBox(-1.5f, 21.25f, 11f, 3f, ("name"
					+ headNumber + ".png"));
			name.setPhysics(0, 0, 0);
			name.setPassThrough(39);
			name.setPassThrough2(39);

			Controls.addTextInfo("CHOOSE THE BUNNY!", 80, 85, "Halogen.ttf",
					255, 0, 255, 25, false);
			Controls.checkHead();

			// Every chooser and menu layout builds the same truck at (0, 14) as a display model.
			// It is built before the arrow and select buttons, so they are handed this truck.
			h = Truck.make(0, 14, 8, 4, "car1.png", true);
			Controls.addNextChoiceButton(415, 135, 60, 95, "gas.png", h);
			Controls.addPrevChoiceButton(315, 135, 60, 95, "brake.png", h);
			Controls.nextTimer();
			Controls.addSelectButton(335, 65, 120, 60, "select.png", h, 1);

			coin = Obstacle.makeAsBox(-5.9f, 22.75f, 1, 1, "coinAnimation.png");
			coin.setPhysics(0f, 0, 0);
			coin.setPassThrough(39);
			coin.setPassThrough2(39);
			coin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true)
					.to(0, 100).to(1, 100).to(2, 100).to(3, 100).to(4, 100)
					.to(5, 100).to(6, 100).to(7, 100));

			Controls.addCoinTotal(26, 298, "Halogen.ttf", 0, 255, 0, 20);
			// bankCoin and getMore share touch id 31, which opens the bank. bankCoin also shrinks
			// as feedback when a purchase is unaffordable.
			bankCoin = Obstacle.makeAsBox(12.25f, 20.75f, 3, 3,
					"coinAnimation.png");
			bankCoin.setPhysics(0, 0, 0);
			bankCoin.setPassThrough(39);
			bankCoin.setPassThrough2(39);
			bankCoin.setTouchTrigger(31, 0, 0, 0, 0, false);

			getMore = Obstacle.makeAsBox(11.62f, 21.75f, 4.25f, 1.25f,
					"getMore.png");
			getMore.setPhysics(0, 0, 0);
			getMore.setPassThrough(39);
			getMore.setPassThrough2(39);
			getMore.setTouchTrigger(31, 0, 0, 0, 0, false);
			getMore = null;
		}

		barrier = null;
	}

	public static Obstacle getMore;

	/**
	 * Shows a heart and an animated coin with a 1000-coin price, plus a life-buy button at the
	 * same cost. Both static references are cleared straight away, so this coin is not tracked by
	 * coinDisplayed.
	 */
	public static void makeLifeBuy() {

		heart = Obstacle.makeAsBox(-1.05f, 10.1f, 9, 9, "heart.png");
		heart.setPhysics(0f, 0, 0);
		heart.setPassThrough(39);
		heart.setPassThrough2(39);
		heart = null;

		buyCoin = Obstacle.makeAsBox(1f, 12.5f, 5, 5, "coinAnimation.png");
		buyCoin.setPhysics(0, 0, 0);
		buyCoin.setPassThrough(39);
		buyCoin.setPassThrough2(39);
		buyCoin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true)
				.to(0, 100).to(1, 100).to(2, 100).to(3, 100).to(4, 100)
				.to(5, 100).to(6, 100).to(7, 100));
		buyCoin = null;

		Controls.addBuyAmount(1000, 158, 131, "Halogen.ttf", 0, 180, 0, 30);

		Controls.addLifeBuyButton(75, 50, 200, 175, "", 1000);

	}

	/**
	 * Shows the price of the item on screen. A coin and amount left from a previous call are
	 * removed first, as tracked by coinDisplayed. A locked piece shows lock.png and a message with
	 * no touch trigger. An unlocked piece shows an animated coin with touch id 7, which
	 * onTouchTrigger's level -1 branch treats as a purchase.
	 */
	public static void makeBuyMessage(int amount, boolean isLocked) {

		if (isLocked) {
			pieceIsLocked = true;
		} else {
			pieceIsLocked = false;

		}

		coinAmount = amount;

		if (coinDisplayed) {
			buyCoin.remove(true);
			coinDisplayed = false;
			Level.sCurrent.mControls.remove(Controls.buyAmount);

		}

		if (isLocked) {

			buyCoin = Obstacle.makeAsBox(-5.7f, 15.5f, 4.5f, 5, "lock.png");

			buyCoin.setPhysics(0, 0, 0);
			buyCoin.setPassThrough(39);
			buyCoin.setPassThrough2(39);
			coinDisplayed = true;
			Controls.addLockedMessage(amount, 16, 146, "Halogen.ttf", 255, 0,
					0, 20);

		} else {
			buyCoin = Obstacle.makeAsBox(-5.7f, 15.0f, 5, 5,
					"coinAnimation.png");
			buyCoin.setPhysics(0, 0, 0);
			buyCoin.setPassThrough(39);
			buyCoin.setPassThrough2(39);
			buyCoin.setDefaultAnimation(new Animation("coinAnimation.png", 8,
					true).to(0, 100).to(1, 100).to(2, 100).to(3, 100)
					.to(4, 100).to(5, 100).to(6, 100).to(7, 100));

			buyCoin.setTouchTrigger(7, 0, 0, 0, 0, false);
			coinDisplayed = true;
			// The amount moves left as it gains digits: 500 draws at x 30, 2500 at 18, 12000 at
			// 10.
			if (amount < 1000) {
				Controls.addBuyAmount(amount, 30, 180, "Halogen.ttf", 0, 255,
						0, 30);
			} else if (amount < 10000) {
				Controls.addBuyAmount(amount, 18, 180, "Halogen.ttf", 0, 255,
						0, 30);
			} else {
				Controls.addBuyAmount(amount, 10, 180, "Halogen.ttf", 0, 255,
						0, 30);
			}

		}
	}

	static Obstacle pack1;
	static Obstacle pack2;
	static Obstacle pack3;
	static Obstacle pack4;

	/**
	 * Builds level -2 over bankScene.png. It has four full-width invisible rows with touch ids 42
	 * to 45 at heights 20.75, 16, 10 and 4, a back arrow with id 41, and the coin total.
	 */
	public void makeBank() {
		Splash.setMusic("menuMusic.mp3");

		if (!Splash.userMusic && !Splash.mMusicPlaying) {

			Splash.playMusic();

		}

		Level.initialX = 6f;
		Level.initialY = 16f;
		Level.mGameCam.zoom = 1f;

		Background.setColor(255, 255, 255);
		Level.mBackground.addHorizontalLayer(0, 0, "bankScene.png", -16, 480, 320);

		if (Score.readBonusLifeTime() != 0 && !isAndroid) {
			Controls.addBonusLifeCountdown(5, "Halogen.ttf", 255, 0, 0, 20);
		}
		pack1 = Obstacle.makeAsBox(0, 20.75f, 40, 4, "");
		pack1.setPhysics(0, 0, 0);
		pack1.setPassThrough(39);
		pack1.setPassThrough2(39);
		pack1.setTouchTrigger(42, 0, 0, 0, 0, false);

		pack2 = Obstacle.makeAsBox(0, 16f, 40, 4, "");
		pack2.setPhysics(0, 0, 0);
		pack2.setPassThrough(39);
		pack2.setPassThrough2(39);
		pack2.setTouchTrigger(43, 0, 0, 0, 0, false);

		pack3 = Obstacle.makeAsBox(0, 10f, 40, 4, "");
		pack3.setPhysics(0, 0, 0);
		pack3.setPassThrough(39);
		pack3.setPassThrough2(39);
		pack3.setTouchTrigger(44, 0, 0, 0, 0, false);

		pack4 = Obstacle.makeAsBox(0, 4f, 40, 4, "");
		pack4.setPhysics(0, 0, 0);
		pack4.setPassThrough(39);
		pack4.setPassThrough2(39);
		pack4.setTouchTrigger(45, 0, 0, 0, 0, false);

		chooseRider = Obstacle.makeAsBox(26, 28.5f, 4, 3, "backarrow.png");
		chooseRider.setTouchTrigger(41, 0, 0, 0, 0, false);
		chooseRider.setPhysics(0, 0, 0);
		chooseRider.setPassThrough(39);
		chooseRider.setPassThrough2(39);
		chooseRider = null;
		coin = Obstacle.makeAsBox(-17.5f, 29.5f, 2, 2, "coinAnimation.png");
		coin.setPhysics(0, 0, 0);
		coin.setPassThrough(39);
		coin.setPassThrough2(39);
		coin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true)
				.to(0, 100).to(1, 100).to(2, 100).to(3, 100).to(4, 100)
				.to(5, 100).to(6, 100).to(7, 100));
		coin = null;

		Controls.addCoinTotal(26, 298, "Halogen.ttf", 0, 255, 0, 20);

		// postRunnable runs noLives on the render thread after the current frame, once this scene
		// is fully built.
		if (Score.readLives() < 1) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					noLives();
				}
			});
		}
	}

	static Obstacle chooseRider;
	public static Obstacle bankCoin;

	public static Hero h;
	public static Hero h2;
	public static Hero boss;
	public static Obstacle play;
	public static Obstacle quit;
	public static Obstacle share;
	public static Obstacle buyCoin;
	public static Obstacle heart;

	public static Obstacle hand;
	public static Obstacle ok;
	public static Obstacle moreGames;
	public static Obstacle rate;
	public static Obstacle noAds;
	public static Obstacle barrier;
	public static Obstacle story;
	public static Obstacle title;
	public static Obstacle music;

	public static Obstacle name;
	public static Obstacle coin;

	/**
	 * Builds a race: a row of pipes that alternate at random between rising and hanging, each
	 * carrying a cupcake goodie and a treasure chest, then a flag after the last pipe, scribble
	 * drawing, HUD controls and the truck. Pipe i sits at x = (140 - 2 * whichLevel) * (i + 1).
	 * Level 10 spaces pipes 120 apart and puts the flag, index 21, at 2640.
	 */
	public void addObstacles(int whichLevel) {
		
		

		// obstacleNum still holds the previous race's count here (3 on the first build), so this
		// clears that many slots before the new count is computed.
		maxEmptyEgg = obstacleNum - 1;
		for (int i = 0; i < maxEmptyEgg; i++) {

			eggX[i] = 0;
			eggY[i] = 0;

		}

		for (int i = 0; i < maxEmptyEgg; i++) {

			chestX[i] = 0;
			chestY[i] = 0;

		}
		// Clears the restart and missed-checkpoint flags, which the result screen reads to pick
		// its message.
		Controls.restartLevel = false;
		Score.checkpointMissed = false;

		Level.initialX = 300f;
		Level.initialY = 0f;
		Level.mGameCam.zoom = 8f;
		// add scribbles
		Level.scribbleNum = 6;

		// add background
		addBackground();

		// add some images to draw for win/lose
		PostScene.addLoseImage("instructions.png", 0, 0, 480, 320);
		PostScene.addWinImage("instructions.png", 0, 0, 480, 320);

		int spacing = 140;

		// Three fixed rising pipes at x 15, 30 and 45, drawn with bounceWidth as their width, come
		// before the generated row.
		Obstacle o = Obstacle.makeAsBox(15f, -20f, bounceWidth, pipeHeight,
				"pipeUp1.png");
		o.setPhysics(1f, 0, 1f);
		Obstacle p = Obstacle.makeAsBox(30f, -20f, bounceWidth, pipeHeight,
				"pipeUp3.png");
		p.setPhysics(1f, 0, 1f);
		Obstacle q = Obstacle.makeAsBox(45f, -20f, bounceWidth, pipeHeight,
				"pipeUp5.png");
		q.setPhysics(1f, 0, 1f);
		// pipes move closer together up to level 43
		int realLevel = whichLevel;
		// Spacing uses the clamped value and so never drops below 140 - 86 = 54, while the pipe
		// count below still uses realLevel.
		if (whichLevel >= 44) {
			whichLevel = 43;
		
		}
		// Two per level plus two, capped at 51: level 10 gives 22, level 25 gives 52, which is cut
		// to 51. The last index becomes the flag, so obstacleNum - 1 cupcakes are counted.
		obstacleNum = (realLevel + 1) * 2;
		if(obstacleNum>51){
			obstacleNum=51;
		}
		for (int i = 0; i < obstacleNum; i++) {

			// 0 builds a pipe rising from the bottom; any other value builds one hanging from the
			// top.
			int upDown = Util.getRandom(2);

			// Above level 35 the first pipe always rises.
			if(realLevel>35 && i==0){
				upDown = 0;
			}

			// pipe rising from the bottom
			if (upDown == 0) {
				if (i < obstacleNum - 1) {

					// Rising pipes sit at the random value minus 15, and hanging pipes at the
					// random value plus 15.
					float growLevel = 15;

					int randomNumber = Util.getRandom(5);
					o = Obstacle.makeAsBox((spacing - (whichLevel * 2))
							* (i + 1), randomNumber - growLevel, 10f,
							pipeHeight, "pipeUp" + pipeNum + ".png");
					o.setPhysics(1f, 0, 1f);

					// Only the first maxEggNum pipes get real cupcake and chest sprites. egg and
					// chest are sized maxEggNum when the class loads, so maxEggNum must not grow
					// after that or these stores go out of bounds.
					if (i < maxEggNum) {

						// Centres the 8.25-wide cupcake on the pipe (x + width / 2 - 4.1) and sets
						// it at y plus the pipe's height.
						egg[i] = Goodie.makeAsBox(
								(spacing - (whichLevel * 2)) * (i + 1) + (o
										.getWidth() / 2) - 4.1f,
								randomNumber - growLevel + (o.getHeight()),
								8.25f, 8.25f, "cupcake.png");
						egg[i].setPhysics(.1f, 0, 0);
						egg[i].setRotationSpeed(-1f);
						egg[i].setPassThrough(10);
						egg[i].setZIndex(-2);
						egg[i].setInfoText("goodieUp");

						// Each chest sits 30 units before its pipe, 1.5 above the cupcake's
						// height.
						chest[i] = Obstacle.makeAsBox((spacing
								- (whichLevel * 2))
								* (i + 1)
								- 30,
								randomNumber - growLevel + (o.getHeight()) + 1.5f,
								6f, 4.25f, "chest.png");
						chest[i].setPassThrough(101);
						chest[i].setPassThrough2(102);
						chest[i].setDisappearSound("chaChing.mp3");
						chest[i].setDisappearAnimation(new Animation(
								"chestAnimation.png", 5, false).to(0, 100)
								.to(1, 100).to(2, 100).to(3, 100).to(4, 100),
								-12, 0, 30, 21);
						chest[i].setInfoText("treasureChest");

					} else {

						// Later pipes store positions instead of sprites, so only maxEggNum
						// cupcakes and chests exist at once.
						eggX[(i - maxEggNum)] = (spacing - (whichLevel * 2))
								* (i + 1) + ((o.getWidth()) / 2);
						eggY[(i - maxEggNum)] = randomNumber - growLevel
								+ (o.getHeight()) + 4.125f;
						eggUp[(i - maxEggNum)] = true;
						chestX[(i - maxEggNum)] = (spacing - (whichLevel * 2))
								* (i + 1) - 30;
						chestY[(i - maxEggNum)] = randomNumber - growLevel
								+ (o.getHeight()) + 1.5f;

					}

				} else {
					// The flag replaces the last pipe. Score.setVictoryDestination(1) makes
					// reaching it win the race.
					Destination.makeAsBox(
							(spacing - (whichLevel * 2)) * (i + 1), -5f, 6f,
							45f, "flag100x512.png");
					Score.setVictoryDestination(1);

				}

			}
			else {

				if (i < obstacleNum - 1) {

					float growLevel = 15;

					int randomNumber = Util.getRandom(5);
					o = Obstacle.makeAsBox((spacing - (whichLevel * 2))
							* (i + 1), randomNumber + growLevel, 10f,
							pipeHeight, "pipeDown" + pipeNum
									+ ".png");
					o.setPhysics(1f, 0, 1f);



					if (i < maxEggNum) {

						// Under a hanging pipe the cupcake sits at y - 8.25, its own height, so it
						// hangs below the pipe.
						egg[i] = Goodie.makeAsBox(
								(spacing - (whichLevel * 2)) * (i + 1) + (o
										.getWidth() / 2) - 4.1f,
								randomNumber + growLevel - (8.25f), 8.25f,
								8.25f, "cupcake.png");
						egg[i].setPhysics(.1f, 0, 0);
						egg[i].setRotationSpeed(-1f);
						egg[i].setPassThrough(11);
						egg[i].setZIndex(-2);
						egg[i].setInfoText("goodieDown");
						egg[i].setDisappearSound("chime.mp3");
						
						chest[i] = Obstacle
								.makeAsBox(
										(spacing - (whichLevel * 2)) * (i + 1)
												- 30, randomNumber + growLevel
												- (6.5f), 6f, 4.25f,
										"chest.png");
						chest[i].setPassThrough(101);
						chest[i].setPassThrough2(102);
						chest[i].setDisappearSound("chaChing.mp3");
						chest[i].setDisappearAnimation(new Animation(
								"chestAnimation.png", 5, false).to(0, 100)
								.to(1, 100).to(2, 100).to(3, 100).to(4, 100),
								-12, 0, 30, 21);
						chest[i].setInfoText("treasureChest");

					} else {
						eggX[(i - maxEggNum)] = (spacing - (whichLevel * 2))
								* (i + 1) + ((o.getWidth()) / 2);
						eggY[(i - maxEggNum)] = randomNumber - growLevel
								+ (o.getHeight()) - 4.125f;
						eggUp[(i - maxEggNum)] = false;

						chestX[(i - maxEggNum)] = (spacing - (whichLevel * 2))
								* (i + 1) - 30;
						chestY[(i - maxEggNum)] = randomNumber + growLevel
								- (6.5f);

					}

				} else {
					Destination.makeAsBox(
							(spacing - (whichLevel * 2)) * (i + 1), -5f, 6f,
							45f, "flag100x512.png");
					Score.setVictoryDestination(1);

				}
			}

			// Cycles the pipe image 1 to 5. pipeNum is static, so the next race continues the
			// cycle: starting at 1, 22 obstacles leave it at 3.
			if (pipeNum < 5) {
				pipeNum++;
			} else {
				pipeNum = 1;
			}
		}
		
		
		// toggle scribble mode
		Level.isRacing = true;
		Level.mGameCam.zoom = 1.4f;
		Level.setScribbleMode("bean1.png", 7f, 1.5f, 1f, .1f, 0f, 2f, false,
				3f);
		Level.delayScribble();

		Controls.addPauseButton(440, 290, 40, 30, "backarrow.png");
		// Shows the saved unlock count, not whichLevel.
		Controls.addLevelInfo(("Level " + Score.readUnlocked()), 50,
				"Halogen.ttf", 255, 0, 255, 28, true);
		Controls.addImage(1, 300, 15, 15, "coinAnimation.png");
		Controls.addCoinTotal(20, 300, "Halogen.ttf", 0, 255, 0, 17);
		Controls.addImage(-3, 271, 24, 24, "cupcake.png");
		// The goodie target is obstacleNum - 1, one cupcake per pipe.
		Controls.addGoodieCount(1, obstacleNum - 1, "", 20, 277, "Halogen.ttf", 255, 0, 255,
 17);

		// The truck is made last, after the pipes and controls, and becomes the camera target.
		makeTruck();

	}

	/**
	 * Places the racing truck at x 20 and makes the camera chase it with offset 15, -20.
	 */
	public static void makeTruck() {
		h = Truck.make(20f, 14, 8, 4, "car1.png", true);
		h.setCameraOffset(15f, -20f);
		Level.setCameraChase(h);

	}

	@Override
	public LolConfiguration lolConfig() {
		return new LolConfig();
	}

	@Override
	public ChooserConfiguration chooserConfig() {
		return new ChooserConfig();
	}

	/**
	 * Lets story scenes accept taps one second after they are built.
	 */
	public static void LevelTouchTimer() {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {

				touchOK = true;
			}
		}, 1);

	}

	/**
	 * Gives the final story scene a 15-second wait before taps count.
	 */
	public static void finalLevelTouchTimer() {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {

				touchOK = true;
			}
		}, 15);

	}

	public static void endTimer() {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {

				endPauseDone = true;
			}
		}, 1);

	}

	/**
	 * Called on every level change. It handles ad requests, resets the shared static flags of
	 * Level, Controls, Score, PostScene and this class so no state leaks from the previous scene,
	 * sets world size and gravity, then builds the scene for the level number.
	 */
	@Override
	public void configureLevel(int whichLevel) {

		levelNum = whichLevel;

		// Level -1 keeps wasLifeLevel and isPostScene because makeRiderChoice reads them to show
		// the race result.
		if (levelNum != -1) {
			wasLifeLevel = false;
			isPostScene = false;

		}

		if (whichLevel > 1) {
			checkNetwork();
		}

		// Outside level 700000, the level 0 menu and post scenes, code 7 is requested when the
		// player has a life or at least 1000 coins, unless Score.readAdFree() returns 23.
		if (whichLevel != 700000) {
			if (!isPostScene) {
				if (whichLevel != 0) {
					if ((Score.readLives() > 0 || Score.readCoins() > 999)) {
					
						if (Score.readAdFree() != 23) {
							myRequestHandler.showAds(7);
						}
							
						
					}
				}
			}
		}

		// Race and positive levels request code 7 unless the readAdFree value is 23; the menu and
		// negative scenes get the banner instead.
		if (whichLevel > 0) {
			if (Score.readAdFree() == 23) {
				
			} else {
				myRequestHandler.showAds(7);

			}
		} else {
			showBannerAd();
		}

		if (whichLevel == 0) {
			Level.multiPlayer = false;
		}

		Hero.finished = false;
		Controls.blinking = true;
		touchOK = false;

		Level.prevX = 0;
		Level.prevY = 0;

		isBossLevel = false;
		// Clears the sprite list so the scene built below starts empty.
		Level.mSprites.clear();
		// Fixes the physics step at 1/45 of a second.
		Level.timeStep = 1 / 45f;
		Level.maxScribbleNum = 100;
		Level.scribbleNum = Level.maxScribbleNum;
		Level.replenishing = false;

		Level.bounced = false;
		Level.flipDelay = 0;
		Score.mGoodiesCollected[0] = 0;
		Score.mGoodiesCollected[1] = 0;

		bodyPartNum = 1;
		Hero.racePlace = 1;

		Level.flipTimer = 0;
		Level.flipCoins = 0;
		Level.flipped = false;

		Level.scribDown = false;

		Controls.smilePosX = 0;
		Controls.smilePosY = 0;

		Svg.maxX = 0;
		Svg.maxY = 0;
		PostScene.goToMenu = false;
		PostScene.riderChoice = false;
		PostScene.goToRace = false;
		coinDisplayed = false;
		endPauseDone = false;
		Level.scoreOK = true;
		player1scored = true;

		Level.player1dead = false;
		Level.player2dead = false;
		Level.timerStarted = false;
		Level.scribbleTime = false;
		Level.isRacing = false;
		Level.crashPlayed = false;

		crashed = false;
		Score.mGameOver = false;
		Level.scribDown = false;
		Controls.prevPlaceNumber = 4;

		Controls.levelInfoTimerOn = false;

		// Stops boss music left from the previous level and resumes menu music unless the player
		// chose their own.
		if (Level.bossMusicPlaying) {
			Level.bossMusicPlaying = false;
			Media.getMusic("bossMusic.mp3").stop();
			if (!Splash.userMusic) {
				Splash.playMusic();

			}
		}

		// Races get a world width of (whichLevel + 1) * 400. Level 10 gives 4400, beyond its flag
		// at 2640. Other scenes use 400.
		if (whichLevel > 0) {
			Level.configure((whichLevel + 1) * 400, 100);

		} else {
			Level.configure(400, 100);

		}

		// configure the Physics Engine
		Physics.configure(0f, -15f);

		Level.initialX = 300f;
		Level.initialY = 0f;
		Level.mGameCam.zoom = 8f;

		PostScene.setWinSound("cheer.mp3");

		// 0 builds the menu, -1 the chooser, -2 the bank, and -3 to -8 the story scenes. Every
		// other value builds a race.
		if (whichLevel == 0) {
			makeMenu();
		} else if (whichLevel == -1) {
			makeRiderChoice();
		} else if (whichLevel == -2) {
			makeBank();
		} else if (whichLevel <= -3 && whichLevel >= -8) {
			addBackground();
			Level.initialX = 6f;
			Level.initialY = 16f;
			Level.mGameCam.zoom = 1f;
			// One invisible touch area over the whole view: touch id 1 moves the scene on.
			Obstacle scene = Obstacle.makeAsBox(-18, 0, 48, 32, "");
			scene.setPhysics(0, 0, 0);
			scene.setPassThrough(39);
			scene.setPassThrough2(39);
			scene.setTouchTrigger(1, 0, 0, 0, 0, false);
			// The final scene waits 15 seconds; the others wait 1.
			if (whichLevel == -8) {
				finalLevelTouchTimer();
			} else {
				LevelTouchTimer();
			}
		} else {

			addObstacles(whichLevel);
		}

	}

	/**
	 * Marks that an ad step was taken, shows a loading image when more than 59 seconds have passed
	 * since adTime, and one second later removes that image and requests code 0 if more than 60
	 * seconds have passed. With adTime at 0 both tests pass. A readAdFree value of 23 suppresses
	 * both.
	 */
	public static void delayAd() {
		long now = System.currentTimeMillis();
		adJustShown = true;
		if (Score.readAdFree() != 23) {

			if (now > adTime + 59000) {
				Controls.addLoadingImage(62, 71, 356, 178, "loading.png");
			}
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();

				if (Score.readAdFree() != 23) {
					if (Controls.loadingImage != null) {
						Level.sCurrent.mControls.remove(Controls.loadingImage);

					}
				}

				if (Score.readAdFree() != 23) {
					if (now > adTime + 60000) {
						myRequestHandler.showAds(0);
					}

				}

			}
		}, 1);

	}

	/**
	 * Draws one full-screen picture for scenes 1 to 6. Scenes 1 and 5 both use instructions.png,
	 * and any other number draws nothing.
	 */
	@Override
	public void configureHelpScene(int whichScene) {
		// set a background color and draw an image stretched to fill the
		// screen
		if (whichScene == 1) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0, 0, 480, 320, "instructions.png");

		}
		if (whichScene == 2) {
			HelpLevel.configure(0, 0, 0);

			HelpLevel.drawPicture(0, 0, 480, 320, "story1.png");
		}
		if (whichScene == 3) {
			HelpLevel.configure(0, 0, 0);

			HelpLevel.drawPicture(0, 0, 480, 320, "story2.png");
		}
		if (whichScene == 4) {
			HelpLevel.configure(0, 0, 0);

			HelpLevel.drawPicture(0, 0, 480, 320, "story5.png");
		}
		if (whichScene == 5) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0, 0, 480, 320, "instructions.png");

		}
		if (whichScene == 6) {
			HelpLevel.configure(0, 0, 0);

			HelpLevel.drawPicture(0, 0, 480, 320, "story8.png");
		}

	}

	/**
	 * Dispatches each touch id by level: menu buttons at 0, chooser buttons and purchases at -1,
	 * bank rows at -2, and tap-to-continue on the story scenes.
	 */
	@Override
	public void onTouchTrigger(int id, int whichLevel, PhysicsSprite entity) {

		if (whichLevel == 0) {
			if (id == 1) {
				onMenu = false;
				// With one unlock the first play shows help scene 1 instead of the chooser.
				if (Score.readUnlocked() == 1) {
					Lol.sGame.doHelpLevel(1);
				} else {
					Lol.sGame.doPlayLevel(-1);
				}
				delayAd();
				Media.getSound("buttonSound.mp3").play();

			} else if (id == 2) {
				Splash.stopMusic();
				Lol.sGame.doQuit();
				Media.getSound("buttonSound.mp3").play();

			} else if (id == 3) {
				myRequestHandler.showAds(1);
				Splash.pauseMusic();
				Media.getSound("buttonSound.mp3").play();
			} else if (id == 4) {
				Splash.pauseMusic();
				myRequestHandler.showAds(2);
				Media.getSound("buttonSound.mp3").play();
			} else if (id == 5) {
				Splash.pauseMusic();
				myRequestHandler.showAds(3);
				Media.getSound("buttonSound.mp3").play();
			} else if (id == 6) {
				Lol.sGame.doPlayLevel(-2);
				Media.getSound("buttonSound.mp3").play();
			} else if (id == 7) {
				myRequestHandler.showAds(5);
				Media.getSound("buttonSound.mp3").play();
			} else if (id == 8) {

				Lol.sGame.doHelpLevel(1);
				Media.getSound("buttonSound.mp3").play();
			}
		} else if (whichLevel == -1) {
			// Ids that leave the chooser first drop the truck and button references, then clear
			// controls, pending timer tasks and sprites, so nothing from this scene fires in the
			// next. Timer.instance() is the shared timer behind Timer.schedule.
			if ((id == 31 || id == 33 || id == 32 || id == 73)) {

				getMore = null;
				bankCoin = null;
				coin = null;
				Truck.head = null;
				Truck.truck = null;
				Truck.wheel[0] = null;
				Truck.wheel[1] = null;

				Level.sCurrent.mControls.clear();
				Timer.instance().clear();
				Level.mSprites.clear();

				if (id == 31) {
					Lol.sGame.doPlayLevel(-2);

				} else if (id == 32) {
					isPostScene = false;

					Lol.sGame.doPlayLevel(-1);
				} else if (id == 73) {
					isPostScene = false;

					Lol.sGame.doPlayLevel(700000);
				} else {
					isPostScene = false;

					Lol.sGame.doPlayLevel(Score.readUnlocked());
				}
				Media.getSound("buttonSound.mp3").play();

			} else if (id == 34) {
				Media.getSound("buttonSound.mp3").play();

				Level.sCurrent.mControls.remove(Controls.textInfo);

				// Below 90 unlocks the next background is opened; 40 unlocks opens Morozo Mountain
				// as background 4. From 90 up it returns straight to the chooser.
				if (Score.readUnlocked() < 90) {

					String unlockedBackground = "Castle Chambers";
					if (Score.readUnlocked() < 14) {
						unlockedBackground = "Funny Farm";
						backgroundNumber = 2;
					} else if (Score.readUnlocked() < 34) {
						unlockedBackground = "Frightful Forest";
						backgroundNumber = 3;
					} else if (Score.readUnlocked() < 59) {
						unlockedBackground = "Morozo Mountain";
						backgroundNumber = 4;

					} else {
						backgroundNumber = 5;
					}
					Score.saveBgUnlock(backgroundNumber);
					Controls.addTextInfo(unlockedBackground
							+ " is now open!", 5, 290, "Halogen.ttf", 255, 0,
							255, 25, true);
					// Swaps the ok button for a new one with id 35, which leaves the unlock
					// screen.
					ok.remove(true);
					ok = Obstacle.makeAsBox(7.5f, 13f, 6f, 6f, "ok.png");
					ok.setPhysics(0, 0, 0);
					ok.setPassThrough(39);
					ok.setPassThrough2(39);
					ok.setTouchTrigger(35, 0, 0, 0, 0, false);
					ok = null;
					addBackground();

				} else {
					isPostScene = false;
					isUnlockScene = false;
					Lol.sGame.doPlayLevel(-1);
				}
			} else if (id == 35) {

				Media.getSound("buttonSound.mp3").play();

				isPostScene = false;
				isUnlockScene = false;
				// Players past 10 unlocks return to the chooser; others see story scene -6 first.
				if (Score.readUnlocked() > 10) {
					Lol.sGame.doPlayLevel(-1);
				} else {
					Lol.sGame.doPlayLevel(-6);

				}

			}

			else if (id != 90) {

				if (Score.readCoins() >= coinAmount) {
					buySomething();
					Media.getSound("buttonSound.mp3").play();

				} else {
					Media.getSound("buzzer.mp3").play();
					bankCoin.setShrinkOverTime(-60f, -60f, true);
					Controls.coinTimer();
				}
			} else {
				shareClicked();
				Media.getSound("buttonSound.mp3").play();
			}
		} else if (whichLevel == -2) {
			if (id == 41) {
				pack1 = null;
				pack2 = null;
				pack3 = null;
				chooseRider = null;

				Lol.sGame.doPlayLevel(-1);
				Media.getSound("buttonSound.mp3").play();
			} else {
				// The first tap on a row shows the wait image and requests that row's code. Later
				// taps do nothing while waitIsShowing stays set.
				if (!waitIsShowing) {
					Controls.addImage(140, 71, 200, 177, "wait.png");
					waitIsShowing = true;
					if (id == 42) {
						myRequestHandler.showAds(4);

					} else if (id == 43) {
						myRequestHandler.showAds(11);

					} else if (id == 44) {
						myRequestHandler.showAds(12);

					} else if (id == 45) {
						myRequestHandler.showAds(16);

					}

				}
			}

		} else if (whichLevel == -3) {
			if (id == 1) {
				// touchCount rises after the check, so without the timer the fourth tap is the
				// first to pass (the count reaches 3).
				if (touchOK || touchCount>2) {
					
						Media.getSound("buttonSound.mp3").play();
						Lol.sGame.doPlayLevel(-4);
					
				}
				touchCount++;
			}
		} else if (whichLevel == -4) {
			if (id == 1) {
				if (touchOK || touchCount>2){

					Media.getSound("buttonSound.mp3").play();
					Lol.sGame.doHelpLevel(4);
				}
				touchCount++;
			}

		} else if (whichLevel == -5) {
			if (id == 1) {
				if (touchOK || touchCount>2) {

					Media.getSound("buttonSound.mp3").play();
					Lol.sGame.doHelpLevel(5);
				}
				touchCount++;
			}
		} else if (whichLevel == -6) {
			if (id == 1) {
				if (touchOK || touchCount>2) {
					Media.getSound("buttonSound.mp3").play();
					Lol.sGame.doHelpLevel(6);
				}
				touchCount++;
			}

		} else if (whichLevel == -8) {
			// The flags are set on every tap, before the gate. This branch never increments
			// touchCount.
			if (id == 1) {
				isPostScene = true;
				isUnlockScene = true;
				snifflesDefeatScene = false;
				if (touchOK || touchCount>2) {
					Media.getSound("buttonSound.mp3").play();
					Lol.sGame.doPlayLevel(-1);

				}
			}
		}
	}

	public static int touchCount = 0;

	/**
	 * Caller must have checked the coin total against coinAmount, and buyCoin must be on screen
	 * from makeBuyMessage. Pays, unlocks the item for the current step, then moves the chooser
	 * from head to car, or from car to background, where the select button becomes race.png.
	 */
	public static void buySomething() {
		Score.saveFirstBuy(1);
		coinDisplayed = false;
		buyCoin.remove(true);
		Level.sCurrent.mControls.remove(Controls.buyAmount);

		Score.saveCoins(Score.readCoins() - coinAmount);
		Media.getSound("chaChing.mp3").play();

		if (bodyPartNum == 1) {
			Score.saveHeadUnlock(headNumber);

		} else if (bodyPartNum == 2) {
			Score.saveSledUnlock(sledNumber);

		} else if (bodyPartNum == 3) {
			Score.saveBgUnlock(backgroundNumber);
		}
		if (bodyPartNum == 1) {
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE CAR!", 98, 85, "Halogen.ttf", 255,
					100, 50, 25, false);
			bodyPartNum++;
			Controls.checkSled();
		} else if (bodyPartNum == 2) {
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE BACKGROUND!", 54, 88,
					"Halogen.ttf", 255, 50, 155, 22, false);
			bodyPartNum++;
			Level.sCurrent.mControls.remove(Controls.selectButton);
			Controls.addSelectButton(335, 65, 120, 60, "race.png", h, 1);
			Controls.checkBackground();
		}

	}

	/**
	 * Requests code 8 only on Android and only when readAdFree is not 23.
	 */
	public static void showBannerAd() {
		if (Score.readAdFree() != 23 && isAndroid) {
			myRequestHandler.showAds(8);

		}
	}

	public static void shareClicked() {
		myRequestHandler.showAds(1);

	}

	public static void showRateAsk() {
		myRequestHandler.showAds(9);

	}

	public static void showShareAsk() {
		myRequestHandler.showAds(13);

	}

	public static void noLives() {

	}

	/**
	 * Adds three lives and zeroes the bonus-life time; 2 lives become 5.
	 */
	public static void bonusLives() {
		myRequestHandler.showAds(15);
		Media.getSound("smileSound.mp3").play();
		Score.saveLives(Score.readLives() + 3);
		Score.saveBonusLifeTime(0);

	}

	public static void shareScreenshot() {
		myRequestHandler.showAds(17);

	}

	/**
	 * Requests code 18 only on Android and only when readAdFree is not 23; configureLevel calls it
	 * for levels above 1.
	 */
	public static void checkNetwork() {
		if (Score.readAdFree() != 23 && isAndroid) {
			myRequestHandler.showAds(18);

		}
	}

	/**
	 * On level 65 any defeat pauses with a message and drops a goodie at a random spot.
	 */
	@Override
	public void onEnemyDefeatTrigger(int id, int whichLevel, Enemy enemy) {
		if (whichLevel == 65) {
			PauseScene.reset();
			PauseScene.addText("good job, here's a prize", 88, 226, 160,
					"Halogen.ttf", 16);
			PauseScene.show();

			Goodie.makeAsCircle(Util.getRandom(46), Util.getRandom(30), 2, 2,
					"blueball.png");

		}

	}

	/**
	 * On level 56 a small enemy falls only to obstacle id 1, and a big enemy falls to any
	 * obstacle, with id 14 also removing that obstacle. On level 65 weak enemies fall to any
	 * obstacle.
	 */
	@Override
	public void onEnemyCollideTrigger(int id, int whichLevel,
			Obstacle obstacle, Enemy enemy) {
		if (whichLevel == 56) {

			if (enemy.getInfoText() == "small") {
				if (id == 1) {
					// enemy is removed fully
					enemy.defeat(true);
				}
			}

			if (enemy.getInfoText() == "big") {
				// enemy is removed fully
				enemy.defeat(true);
				if(id==14){
					obstacle.remove(true);
				}
			}

		} else if (whichLevel == 65) {
			if (enemy.getInfoText() == "weak") {

				// enemy is removed fully
				enemy.defeat(true);
			}
		}
	}

	@Override
	public void onHeroCollideTrigger(int id, int whichLevel, Obstacle obstacle,
			Hero hero) {

	}

	/**
	 * On level 79, control 747 pauses and shows the first goodie count.
	 */
	@Override
	public void onControlPressTrigger(int id, int whichLevel) {

		if (whichLevel == 79 && id == 747) {
			PauseScene.addText("Current score " + Score.getGoodiesCollected1(),
					255, 255, 255, "Halogen.ttf", 20);
			PauseScene.show();

		}

	}

	/**
	 * On level 62 the timers chain: id 0 adds a draggable enemy and schedules id 1 after 3
	 * seconds, id 1 adds a touch-to-remove enemy and schedules id 2, and id 2 adds moving actors.
	 */
	@Override
	public void onTimerTrigger(int id, int whichLevel) {
		if (whichLevel == 62) {
			if (id == 0) {
				PauseScene.addText("Ooh... a draggable enemy", 255, 255, 0,
						"Halogen.ttf", 12);
				PauseScene.show();

				Enemy draggableEnemy = Enemy.makeAsCircle(35, 25, 2, 2, "redball.png");
				draggableEnemy.setPhysics(1f, .3f, .6f);
				draggableEnemy.setCanDrag(true);

				Level.setTimerTrigger(1, 3f);
			} else if (id == 1) {
				PauseScene.reset();
				PauseScene.addText("Touch the enemy and it will go away", 255,
						0, 255, "Halogen.ttf", 12);
				PauseScene.show();

				// enemy that will disappear on touch
				Enemy touchEnemy = Enemy.makeAsCircle(35, 5, 2, 2, "redball.png");
				touchEnemy.setPhysics(1f, .3f, .6f);
				touchEnemy.setDisappearOnTouch();

				Level.setTimerTrigger(2, 3f);
			} else if (id == 2) {
				PauseScene.addText("Now you can see the rest of the level",
						255, 255, 0, "Halogen.ttf", 12);
				PauseScene.show();

				Destination.makeAsCircle(29, 6, 2, 2, "mustardball.png")
						.addVelocity(-.5f, -1f, false);

				Enemy movingEnemy = Enemy.makeAsCircle(35, 15, 2, 2, "redball.png");
				movingEnemy.setPhysics(1f, .3f, .6f);
				movingEnemy.addVelocity(4f, 4f, false);

				Goodie.makeAsCircle(10, 10, 2, 2, "blueball.png").addVelocity(
						5f, 5f, false);

			}
		}
	}

	/**
	 * Throws from the enemy and reschedules id 2, so throwing repeats. 3 / whichLevel is integer
	 * division: level 1 waits 6.5 seconds, levels 2 and 3 wait 4.5, and level 4 and above wait
	 * 3.5.
	 */
	@Override
	public void onEnemyTimerTrigger(int id, int whichLevel, Enemy enemy) {

		Controls.addVectorThrow(enemy);
		Level.setEnemyTimerTrigger(2, 3.5f + 3 / whichLevel, enemy);
	}

	@Override
	public void levelCompleteTrigger(int whichLevel, boolean win) {

	}

	/**
	 * On level 55 the hero's image index follows strength; strength 3 shows frame 2.
	 */
	@Override
	public void onStrengthChangeTrigger(int whichLevel, Hero h) {
		if (whichLevel == 55) {
			h.setImage("colorstar.png", h.getStrength() - 1);
		}

	}

	/**
	 * On level 47 projectiles survive hits on obstacle id 7 and are removed on any other.
	 */
	@Override
	public void onProjectileCollideTrigger(int id, int whichLevel,
			Obstacle obstacle, Projectile projectile) {
		if (whichLevel == 47) {
			if (id == 7) {
				// don't remove the projectile
			} else {
				// remove the projectile
				projectile.remove(true);
			}
		}

	}

}

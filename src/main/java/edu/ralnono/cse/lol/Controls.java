package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.scribbleBunny.MyLolGame;

/**
 * This class manages a set of input devices on the screen -- it can be used to do buttons,
 * turbo-buttons, hold-buttons, and buttons that release right-away.
 *
 * Controls can also be used to give feedback to the user about progress, or as a label for indicating
 * score.
 */
public class Controls
{

    /**
     * A piece of the HUD: either an image (usually a touchable button) or a piece of text drawn by a
     * render callback.
     */
    public static class HudEntity
    {
        /**
         * Constructor, for entity that uses an image
         *
         * @param imgName The name of the image for the control
         * @param x       The x-location of the image (in screen coordinates)
         * @param y       The y-location of the image (in screen coordinates)
         * @param width   The width of the image (in screen coordinates)
         * @param height  The height of the image (in screen coordinates)
         */
        HudEntity(String imgName, int x, int y, int width, int height)
        {
            // Only the first frame is used. If no image is found, mImage stays null and nothing is
            // drawn, but the entity is still touchable.
            TextureRegion[] trs = Media.getImage(imgName);
            if (trs != null)
            {
                mImage = trs[0];
            }
            mRange = new Rectangle(x, y, width, height);
            mIsTouchable = true;
        }

        /**
         * Constructor for an entity that just displays text (based on callbacks)
         *
         * @param red   the red component of the color
         * @param green the green component of the color
         * @param blue  the blue component of the color
         */
        HudEntity(int red, int green, int blue)
        {
            // Components are divided by 256, so 128 gives 0.5 and 255 gives about 0.996.
            mColor.r = red / 256.0f;
            mColor.g = green / 256.0f;
            mColor.b = blue / 256.0f;
            // Text entities never set mRange, so it stays null for them. mIsTouchable is false to
            // match.
            mIsTouchable = false;
        }

        /**
         * The bounds of this trigger in screen coordinates
         */
        Rectangle mRange;

        /**
         * A color for this piece of hud (occasionally used)
         */
        Color mColor = new Color(0f, 0f, 0f, 1f);


        /**
         * The image to display for this HUD entity
         */
        TextureRegion mImage;

        /**
         * Marks whether this control can accept touch events
         */
        boolean mIsTouchable;

        /**
         * This event hander is called when a down-press occurs on the control.
         *
         * @param vec The location of the press
         */
        void onDownPress(Vector3 vec)
        {
            // By default this does nothing. Button subclasses override only the events they
            // handle.
            return;
        }

        /**
         * This event handler is called during a hold event on the control
         *
         * @param vec The location of the hold point
         */
        void onHold(Vector3 vec)
        {
            return;
        }

        /**
         * This event handler is called on an up-touch of the control
         */
        void onUpPress()
        {
            return;
        }

        /**
         * Render the entity using non-simulation coordinates.  Text entities override this instead.
         *
         * @param sb The sprite batch object being used for drawing operations
         */
        void render(SpriteBatch sb)
        {
            // Text entities override render; an image entity with no image draws nothing.
            if (mImage != null)
            {
                // Drawn with origin 0, scale 1 and no rotation, so the image is simply stretched
                // to fill mRange.
                sb.draw(mImage,
                        mRange.x, mRange.y,
                        0.0f, 0.0f,
                        mRange.width, mRange.height,
                        1.0f, 1.0f,
                        0.0f);
            }
        }
    }          // HudEntity


    public static boolean isSpraying = false;

    public static boolean isChasing = false;

    public static int placeNumber = 1;

    public static int prevPlaceNumber = 4;

    public static HudEntity nextChoiceButton;

    public static HudEntity prevChoiceButton;

    public static HudEntity lifeBuyButton;

    public static HudEntity buyAmount;

    public static HudEntity coinTotal;

    public static HudEntity lifeTotal;

    public static HudEntity controlImage;

    public static HudEntity selectButton;

    public static HudEntity textInfo;

    public static HudEntity levelInfo;

    public static boolean levelInfoTimerOn = false;

    public static HudEntity smile;

    public static int smileNum;

    public static int smilePosX = 0;

    public static int smilePosY = 0;

    public static HudEntity bonusCountdown;

    public static HudEntity screenshotButton;

    public static HudEntity pauseButton;

    public static String pauseButtonName;
    public static int pauseButtonX;
    public static int pauseButtonY;
    public static int pauseButtonW;
    public static int pauseButtonH;
    /**
     * Toggled between 0 and 1 by nextTimer to choose which image set is shown.
     */
    public static int nextBlink = 0;

    public static boolean everyOther = false;

    public static boolean restartLevel = false;

    public static HudEntity loadingImage;

    public static HudEntity smileBonus;

    /**
     * When cleared, nextTimer stops rescheduling itself.
     */
    public static boolean blinking = true;

    public static boolean frontFlip = false;

    /**
     * This class only has static members, and cannot be instantiated
     */
    private Controls()
    {
    }

    /**
     * Draw some (possibly multi-line) text, shifted up by its height so that (x, y) marks its
     * lower-left corner.
     *
     * @param x       The x-coordinate to draw the text at
     * @param y       The y-coordinate to draw the text at
     * @param message The message to draw
     * @param bf      The font to use
     * @param sb      The SpriteBatch that is rendering the message
     */
    static void drawTextTransposed(int x, int y, String message, BitmapFont bf, SpriteBatch sb)
    {
        // The text's height is added so that (x, y) marks the lower-left corner. For example, 20
        // px tall text at y = 50 is drawn from 70.
        bf.drawMultiLine(sb, message, x, y + bf.getMultiLineBounds(message).height);
    }

    public static void addLoadingImage(int x, int y, int width, int height, String imgName)
    {
        loadingImage = new HudEntity(imgName, x, y, width, height);
        loadingImage.mIsTouchable = false;
        Level.sCurrent.mControls.add(loadingImage);
    }


    /**
     * Install a "Countdown" counter in the HUD.  When it runs out, the level is lost.
     *
     * @param timeout The time until this countdown releases
     * @param text    The HUD text
     * @param x       The x-coordinate of where to draw the text
     * @param y       The y-coordinate of where to draw the text
     */
    public static void addCountdown(final float timeout, final String text, final int x, final int y)
    {
        addCountdown(timeout, text, x, y,
                Lol.sGame.mConfig.getDefaultFontFace(),
                Lol.sGame.mConfig.getDefaultFontRed(),
                Lol.sGame.mConfig.getDefaultFontGreen(),
                Lol.sGame.mConfig.getDefaultFontBlue(),
                Lol.sGame.mConfig.getDefaultFontSize());
    }

    /**
     * Install a "Countdown" counter in the HUD.  When it runs out, the level is lost.
     *
     * @param timeout  The time until this countdown releases
     * @param text     The HUD text
     * @param x        The x-coordinate of where to draw the text
     * @param y        The y-coordinate of where to draw the text
     * @param fontFace The font to use
     * @param red      The red component of the font color
     * @param green    The green component of the font color
     * @param blue     The blue component of the font color
     * @param size     The size of the fonts
     */
    public static void addCountdown(final float timeout, final String text, final int x, final int y,
                                    String fontFace, int red, int green, int blue, int size)
    {
        // The countdown lives in the score, and it is set before the entity starts counting it
        // down.
        Level.sCurrent.mScore.mCountDownRemaining = timeout;
        // The font is looked up once at install time, not on every frame.
        final BitmapFont bf = Media.getFont(fontFace, size);
        Level.sCurrent.mControls.add(new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                // time off the clock
                Level.sCurrent.mScore.mCountDownRemaining -= Gdx.graphics.getDeltaTime();
                // Once the time reaches zero this branch is taken on every later render while the
                // entity remains in the list.
                if (Level.sCurrent.mScore.mCountDownRemaining > 0)
                {
                    // isChasing is set in the last five seconds and is never cleared here.
                    if (Level.sCurrent.mScore.mCountDownRemaining < 5)
                    {
                        isChasing = true;
                    }
                    // The int cast truncates, so 4.7 s shows as "4", and any time below one second
                    // shows as "0".
                    drawTextTransposed(x, y, "" + (int) Level.sCurrent.mScore.mCountDownRemaining, bf, sb);
                }
                // time expired!  loss!
                else
                    Level.sCurrent.mScore.endLevel(false);
            }
        });
    }

    public static void addFPS(final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        Level.sCurrent.mControls.add(new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(0, 1, 0, 1.0f);
                int fps = Gdx.graphics.getFramesPerSecond();
                drawTextTransposed(x, y, "fps: " + fps, bf, sb);
            }
        });
    }


    /**
     * Install a "Countdown" counter in the HUD.  When it runs out, the level is won.
     *
     * @param timeout The time until this countdown releases
     * @param x       The x-coordinate of where to draw the text
     * @param y       The y-coordinate of where to draw the text
     */
    public static void addWinCountdown(final float timeout, final int x, final int y)
    {
        addWinCountdown(timeout, x, y,
                Lol.sGame.mConfig.getDefaultFontFace(),
                Lol.sGame.mConfig.getDefaultFontRed(),
                Lol.sGame.mConfig.getDefaultFontGreen(),
                Lol.sGame.mConfig.getDefaultFontBlue(),
                Lol.sGame.mConfig.getDefaultFontSize());
    }

    /**
     * Install a "Countdown" counter in the HUD.  When it runs out, the level is won.
     *
     * @param timeout  The time until this countdown releases
     * @param x        The x-coordinate of where to draw the text
     * @param y        The y-coordinate of where to draw the text
     * @param fontFace The font to use
     * @param red      The red component of the font color
     * @param green    The green component of the font color
     * @param blue     The blue component of the font color
     * @param size     The size of the fonts
     */
    public static void addWinCountdown(final float timeout, final int x, final int y,
                                       String fontFace, int red, int green, int blue, int size)
    {
        Level.sCurrent.mScore.mWinCountRemaining = timeout;
        final BitmapFont bf = Media.getFont(fontFace, size);
        Level.sCurrent.mControls.add(new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                // time off the clock
                Level.sCurrent.mScore.mWinCountRemaining -= Gdx.graphics.getDeltaTime();
                // The time is counted down per render frame, as in addCountdown; when it reaches
                // zero the level ends as a win.
                if (Level.sCurrent.mScore.mWinCountRemaining > 0)
                {
                    drawTextTransposed(x, y, "" + (int) Level.sCurrent.mScore.mWinCountRemaining, bf, sb);
                }
                // time expired!  you won!
                else
                {
                    Level.sCurrent.mScore.endLevel(true);
                }
            }
        });
    }

    /**
     * Add a goodie count to the HUD.  A goodie is a sprite of some type that can be collected.  The quantity of this
     * type of goodie collected is tied to a type index in the Score class.
     *
     * @param type  goodie type
     * @param max   Max goodies.
     * @param text  The text to display after the number
     * @param x     The x-coordinate for the text
     * @param y     The y-coordinate for the text
     * @param fontFace The font to use for text
     * @param red      The red component of the font color
     * @param green    The green component of the font color
     * @param blue     The blue component of the font color
     * @param size     The size of the font
     */
    public static void addGoodieCount(final int type, final int max, final String text, final int x, final int y,
                                      String fontFace, int red, int green, int blue, int size)
    {
        // Build the suffix (with /max if given) once.
        final String suffix = (max > 0) ? ("/" + max + " " + text) : (" " + text);
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                // type counts from 1, so type 1 reads slot 0. A type of 0 or less makes the index
                // negative and throws.
                drawTextTransposed(x, y, Score.mGoodiesCollected[type - 1] + suffix, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addPositionIndicator(final int x, final int y,
                                            String fontFace, int red, int green, int blue, int size)
    {
        Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
            }
        };
        Level.sCurrent.mControls.add(he);
    }



    /**
     * Add a count of defeated enemies to the HUD.
     *
     * @param max   Max enemies defeated.
     * @param text  The text to display after the number
     * @param x     The x-coordinate for the text
     * @param y     The y-coordinate for the text
     */
    public static void addDefeatedCount(final int max, final String text, final int x, final int y)
    {
        addDefeatedCount(max, text, x, y,
                Lol.sGame.mConfig.getDefaultFontFace(),
                Lol.sGame.mConfig.getDefaultFontRed(),
                Lol.sGame.mConfig.getDefaultFontGreen(),
                Lol.sGame.mConfig.getDefaultFontBlue(),
                Lol.sGame.mConfig.getDefaultFontSize());
    }

    /**
     * Add a count of defeated enemies to the HUD.
     *
     * @param max   Max enemies defeated.
     * @param text  The text to display after the number
     * @param x     The x-coordinate for the text
     * @param y     The y-coordinate for the text
     * @param fontFace The font to use for text
     * @param red      The red component of the font color
     * @param green    The green component of the font color
     * @param blue     The blue component of the font color
     * @param size     The size of the font
     */
    public static void addDefeatedCount(final int max, final String text, final int x, final int y,
                                        String fontFace, int red, int green, int blue, int size)
    {
        // Build the suffix (with /max if given) once.
        final String suffix = (max > 0) ? ("/" + max + " " + text) : (" " + text);
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, Level.sCurrent.mScore.mEnemiesDefeated + suffix, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addLevelInfo(final String info, final int y, String fontFace, int red, int green, int blue, int size, boolean remove)
    {
        final BitmapFont bf2 = Media.getFont(fontFace, size);
        final BitmapFont bf = Media.getFont(fontFace, size);
        // Centres the text on screen. For example, a 480 px screen with 100 px wide text gives x =
        // 240 - 50 = 190.
        final float x = Lol.sGame.mConfig.getScreenWidth() / 2 - (bf.getMultiLineBounds(info).width / 2);
        // While a removal timer is pending, no new entity is added, so a call made during those
        // four seconds shows nothing new. The removal flag below is still honoured.
        if (!levelInfoTimerOn)
        {
            levelInfo = new HudEntity(red, green, blue)
            {
                @Override
                void render(SpriteBatch sb)
                {
                    // The offset copy is drawn first at (+2, -2) so the coloured text lands on top
                    // of it. Each font's colour is set right before its own draw, so it does not
                    // matter whether the two getFont calls return the same object.
                    bf2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                    drawTextTransposed((int) x + 2, y - 2, info, bf2, sb);
                    bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                    drawTextTransposed((int) x, y, info, bf, sb);
                }
            };
            Level.sCurrent.mControls.add(levelInfo);
        }
        // With remove set, the entity is taken off after four seconds. Without it, the entity
        // stays, and levelInfoTimerOn is left as it was.
        if (remove)
        {
            levelInfoTimer();
            levelInfoTimerOn = true;
        }
    }

    public static void levelInfoTimer()
    {
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                // Removes whatever levelInfo refers to when the timer fires, from the level that
                // is current at that moment.
                Level.sCurrent.mControls.remove(levelInfo);
                levelInfoTimerOn = false;
            }
        }, 4.0f);
    }


    public static void addTextInfo(final String text, final int x, final int y, String fontFace, int red, int green, int blue, int size, final boolean center)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        final BitmapFont bf2 = Media.getFont(fontFace, size);
        if (center)
        {
            // Same centring as in addLevelInfo. The x argument is not used on this path.
            final float xCentered = Lol.sGame.mConfig.getScreenWidth() / 2 - (bf.getMultiLineBounds(text).width / 2);
            textInfo = new HudEntity(red, green, blue)
            {
                @Override
                void render(SpriteBatch sb)
                {
                    // Shadow first, then the coloured text, in the same order as addLevelInfo.
                    bf2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                    drawTextTransposed((int) xCentered + 2, y - 2, text, bf2, sb);
                    bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                    drawTextTransposed((int) xCentered, y, text, bf, sb);
                }
            };
        }
        else
        {
            textInfo = new HudEntity(red, green, blue)
            {
                @Override
                void render(SpriteBatch sb)
                {
                    bf2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                    drawTextTransposed(x + 2, y - 2, text, bf2, sb);
                    bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                    drawTextTransposed(x, y, text, bf, sb);
                }
            };
        }
        // textInfo keeps only the most recent entity, and addSelectButton removes text through
        // this reference before adding new text.
        Level.sCurrent.mControls.add(textInfo);
    }

    public static void addCoinTotal(final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        coinTotal = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, "x" + Score.readCoins(), bf, sb);
            }
        };
        Level.sCurrent.mControls.add(coinTotal);
    }

    public static void addBonusLifeCountdown(final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        bonusCountdown = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                // Milliseconds left until the stored bonus-life time; zero or less means it is
                // due.
                long time = Score.readBonusLifeTime() - System.currentTimeMillis();
                if (time > 0)
                {
                    // Times over one hour are shown as "1hr" plus the rest. For example, 3,725,000
                    // ms minus 3,600,000 leaves 125,000 ms, which is shown as "1hr 2min 5s".
                    // Anything beyond a second hour is added into the minutes, so 2 hours reads
                    // "1hr 60min 0s".
                    if (time > 3600000)
                    {
                        long min = (time - 3600000) / 60000; //get all minutes but one hour
                        long sec = (time - 3600000) % 60000 / 1000; //get remaining seconds
                        drawTextTransposed(50, y, "Time until next bonus lives: 1hr " + min + "min " + sec + "s", bf, sb);
                    }
                    else
                    {
                        // Under an hour: 125,000 ms gives 2 whole minutes, and the 5,000 ms left
                        // over gives 5 s.
                        long min = time / 60000;
                        long sec = time % 60000 / 1000;
                        drawTextTransposed(50, y, "Time until next bonus lives: " + min + "min " + sec + "s", bf, sb);
                    }
                }
                else if (Score.readBonusLifeTime() != 0)
                {
                    // This runs on the next frame rather than inside this render call, so the
                    // controls list is not changed while it is being rendered.
                    Gdx.app.postRunnable(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Level.sCurrent.mControls.remove(bonusCountdown);
                            MyLolGame.bonusLives();
                        }
                    });
                }
            }
        };
        Level.sCurrent.mControls.add(bonusCountdown);
    }

    public static void addLifeTotal(final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        lifeTotal = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, "x" + Score.readLives(), bf, sb);
            }
        };
        Level.sCurrent.mControls.add(lifeTotal);
    }

    public static void addSmileIndicator(final int num)
    {
        // Only one smile indicator is kept; the previous one is removed first.
        if (smile != null)
        {
            Level.sCurrent.mControls.remove(smile);
        }
        smileNum = num;
        // This also sets Level.scribImg. For example, num 3 gives "smile3.png".
        Level.scribImg = "smile" + smileNum + ".png";
        smile = new HudEntity(Level.scribImg, 1, 295, 20, 20);
        smile.mIsTouchable = false;
        Level.sCurrent.mControls.add(smile);
    }

    public static void smileTimer()
    {
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                if (smileBonus != null)
                {
                    Level.sCurrent.mControls.remove(smileBonus);
                }
                // Each 0.025 s step moves the bonus image 5 px left and 8 px up. Starting from
                // smilePosX = 0, it runs 20 steps (half a second) from x = 100 down to x = 5.
                int posX = 100 - smilePosX;
                smileBonus = new HudEntity("smile1.png", posX, smilePosY + 150, 30, 30);
                smileBonus.mIsTouchable = false;
                Level.sCurrent.mControls.add(smileBonus);
                smilePosX += 5;
                smilePosY += 8;
                // smilePosX and smilePosY are not reset here; the 20-step run assumes smilePosX
                // starts at 0.
                if (smilePosX < 100)
                {
                    smileTimer();
                }
                else
                {
                    // When the run ends, the scribble count and its maximum are both set to 200,
                    // and the last bonus image is removed.
                    Level.scribbleNum = 200;
                    Level.maxScribbleNum = 200;
                    if (smileBonus != null)
                    {
                        Level.sCurrent.mControls.remove(smileBonus);
                    }
                }
            }
        }, 0.025f);
    }

    public static void addBuyAmount(final int amount, final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        buyAmount = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, amount + "", bf, sb);
            }
        };
        Level.sCurrent.mControls.add(buyAmount);
    }

    public static void addLockedMessage(final int amount, final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        // The LOCKED label is stored in buyAmount as well, so the buyAmount removals in the check
        // methods take this label down too.
        buyAmount = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, "LOCKED", bf, sb);
            }
        };
        Level.sCurrent.mControls.add(buyAmount);
    }

    public static void addStopwatch(int x, int y)
    {
        addStopwatch(x, y,
                Lol.sGame.mConfig.getDefaultFontFace(),
                Lol.sGame.mConfig.getDefaultFontRed(),
                Lol.sGame.mConfig.getDefaultFontGreen(),
                Lol.sGame.mConfig.getDefaultFontBlue(),
                Lol.sGame.mConfig.getDefaultFontSize());
    }

    /**
     * add a stopwatch to the level.  It will display how long the level has been in progress.
     *
     * @param x        The x-coordinate of the stopwatch text
     * @param y        The y-coordinate of the stopwatch text
     * @param fontFace The font to use for text
     * @param red      The red component of the font color
     * @param green    The green component of the font color
     * @param blue     The blue component of the font color
     * @param size     The size of the font
     */
    public static void addStopwatch(final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                // Elapsed time builds up only while this entity is rendered.
                Level.sCurrent.mScore.mStopWatchProgress += Gdx.graphics.getDeltaTime();
                drawTextTransposed(x, y, "" + (int) Level.sCurrent.mScore.mStopWatchProgress, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addStrengthMeter(String text, int x, int y, Hero h)
    {
        addStrengthMeter(text, x, y,
                Lol.sGame.mConfig.getDefaultFontFace(),
                Lol.sGame.mConfig.getDefaultFontRed(),
                Lol.sGame.mConfig.getDefaultFontGreen(),
                Lol.sGame.mConfig.getDefaultFontBlue(),
                Lol.sGame.mConfig.getDefaultFontSize(),
                h);
    }


    /**
     * add a strength meter to the level.  It will display the hero's current strength.
     *
     * @param text        The text to display after the strength
     * @param x           The x-coordinate of the text
     * @param y           The y-coordinate of the text
     * @param fontFace    The font to use for text
     * @param red         The red component of the font color
     * @param green       The green component of the font color
     * @param blue        The blue component of the font color
     * @param size        The size of the font
     * @param h           The hero whose strength is shown
     */
    public static void addStrengthMeter(final String text, final int x, final int y, String fontFace, int red, int green, int blue, int size, final Hero h)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, h.getStrength() + " " + text, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addDistanceMeter(final String text, final int x, final int y, String fontFace, int red, int green, int blue, int size, final Hero h)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                // Each render writes the hero's truncated x position into the score as the
                // distance.
                Level.sCurrent.mScore.mDistance = (int) h.getXPosition();
                drawTextTransposed(x, y, Level.sCurrent.mScore.mDistance + " " + text, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addScribbleMeter(final String text, final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, "x" + Level.scribbleNum, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addProjectileCount(final String text, final int x, final int y, String fontFace, int red, int green, int blue, int size)
    {
        final BitmapFont bf = Media.getFont(fontFace, size);
        HudEntity he = new HudEntity(red, green, blue)
        {
            @Override
            void render(SpriteBatch sb)
            {
                bf.setColor(mColor.r, mColor.g, mColor.b, 1.0f);
                drawTextTransposed(x, y, Level.sCurrent.mProjectilePool.mProjectilesRemaining + " " + text, bf, sb);
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    public static void addScreenshotButton(int x, int y, int width, int height, String imgName)
    {
        screenshotButton = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                // A press only counts once cameraTimer, which nextTimer advances, is above 3.
                if (MyLolGame.cameraTimer > 3)
                {
                    Media.getSound("buttonSound.mp3").play();
                    Level.takeShot = true;
                }
            }
        };
        Level.sCurrent.mControls.add(screenshotButton);
    }

    public static void addPauseButton(int x, int y, int width, int height, String imgName)
    {
        // These values are kept so restartGrowTimer can rebuild the button at a new size and
        // position.
        pauseButtonName = imgName;
        pauseButtonX = x;
        pauseButtonY = y;
        pauseButtonW = width;
        pauseButtonH = height;
        pauseButton = new HudEntity(imgName, x, y, width, height)
        {
            void onUpPress()
            {
                Media.getSound("buttonSound.mp3").play();
                // From level -1 the pause button goes to level 0. Otherwise, with no lives left it
                // goes to -1, and with lives it ends the level as a restart.
                if (MyLolGame.levelNum == -1)
                {
                    // Timer.schedule uses this same shared instance, so clear() cancels every
                    // pending blink, smile, level-info and grow task before the next level starts.
                    Timer.instance().clear();
                    Lol.sGame.doPlayLevel(0);
                }
                else
                {
                    if (Score.readLives() < 1)
                    {
                        Timer.instance().clear();
                        Lol.sGame.doPlayLevel(-1);
                    }
                    else
                    {
                        // restartLevel is set before the level ends, and restartGrowTimer checks
                        // it, so a press also stops the growing loop.
                        restartLevel = true;
                        Timer.instance().clear();
                        Level.sCurrent.mScore.endLevel(false);
                    }
                }
            }
        };
        Level.sCurrent.mControls.add(pauseButton);
    }

    public static void restartGrowTimer()
    {
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                // Each 0.01 s tick moves the button 2 px left. Every second tick it also moves 3
                // px down and grows 1 px in each dimension. For example, starting at x = 300, the
                // loop runs 50 ticks (about half a second) and the button grows by 25 px.
                pauseButtonX -= 2;
                if (everyOther)
                {
                    pauseButtonY -= 3;
                    pauseButtonW += 1;
                    pauseButtonH += 1;
                    everyOther = false;
                }
                else
                {
                    everyOther = true;
                }
                Level.sCurrent.mControls.remove(pauseButton);
                // HudEntity copies x, y, width and height into its own Rectangle when it is built,
                // so changing the pauseButton statics does not move the button on screen. Each
                // tick therefore removes the old entity and adds a new one built from the updated
                // values.
                pauseButton = new HudEntity(pauseButtonName, pauseButtonX, pauseButtonY, pauseButtonW, pauseButtonH)
                {
                    // This rebuilt button always uses the lives test and has no branch for
                    // levelNum -1.
                    void onUpPress()
                    {
                        Media.getSound("buttonSound.mp3").play();
                        if (Score.readLives() < 1)
                        {
                            Timer.instance().clear();
                            Lol.sGame.doPlayLevel(-1);
                        }
                        else
                        {
                            restartLevel = true;
                            Timer.instance().clear();
                            Level.sCurrent.mScore.endLevel(false);
                        }
                        Level.sCurrent.mControls.remove(pauseButton);
                    }
                };
                Level.sCurrent.mControls.add(pauseButton);
                // The loop continues only while x stays above 200, no restart has been requested,
                // and the race is still on. If the race has ended, the button is taken off the
                // screen; if the loop stopped for either other reason, the last-built button
                // stays.
                if (pauseButtonX > 200 && !restartLevel && Level.isRacing)
                {
                    restartGrowTimer();
                }
                else
                {
                    if (!Level.isRacing)
                    {
                        Level.sCurrent.mControls.remove(pauseButton);
                    }
                }
            }
        }, .01f);
    }


    /**
     * A helper function that installs, into the Level's HUD, a button that pushes a sprite while it is held
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The image to use for the button
     * @param entity    The entity that we are to push
     * @param dx        The velocity in x to set the entity
     * @param dy        The velocity in y to set the entity
     */
    public static void addMoveButton(int x, int y, int width, int height, String imgName,
                                     final PhysicsSprite entity, final float dx, final float dy)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                Vector2 v = entity.mBody.getLinearVelocity();
                // Only the axis with a non-zero rate is set. The other axis keeps its current
                // velocity, so for example a falling sprite still falls while moving sideways.
                if (dx != 0)
                    v.x = dx;
                if (dy != 0)
                    v.y = dy;
                entity.updateVelocity(v.x, v.y);
            }

            void onHold(Vector3 vv)
            {
                // Every hold event reapplies the velocity, so outside forces cannot slow the
                // sprite while the button is held.
                onDownPress(vv);
            }

            void onUpPress()
            {
                // On release only the driven axis is zeroed. Because 0 means "not driven", this
                // button cannot hold an axis at exactly 0.
                Vector2 v = entity.mBody.getLinearVelocity();
                if (dx != 0)
                    v.x = 0;
                if (dy != 0)
                    v.y = 0;
                entity.updateVelocity(v.x, v.y);
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * A helper function that installs, into the Level's HUD, a button that pushes a sprite down
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The image to use for the button
     * @param entity    The entity that we are to push
     * @param rate      The rate at which we should push entity
     */
    public static void addDownButton(int x, int y, int width, int height, String imgName,
                                     float rate, PhysicsSprite entity)
    {
        addMoveButton(x, y, width, height, imgName, entity, 0, -rate);
    }


    /**
     * A helper function that installs, into the Level's HUD, a button that pushes a sprite up
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The image to use for the button
     * @param entity    The entity that we are to push
     * @param rate The rate at which we should push entity
     */
    public static void addUpButton(int x, int y, int width, int height, String imgName,
                                   float rate, PhysicsSprite entity)
    {
        addMoveButton(x, y, width, height, imgName, entity, 0, rate);
    }


    /**
     * A helper function that installs, into the Level's HUD, a button that pushes a sprite left
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The image to use for the button
     * @param entity    The entity that we are to push
     * @param rate The rate at which we should push entity
     */
    public static void addLeftButton(int x, int y, int width, int height, String imgName,
                                     float rate, PhysicsSprite entity)
    {
        addMoveButton(x, y, width, height, imgName, entity, -rate, 0);
    }


    /**
     * A helper function that installs, into the Level's HUD, a button that pushes a sprite right
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The image to use for the button
     * @param entity    The entity that we are to push
     * @param rate The rate at which we should push entity
     */
    public static void addRightButton(int x, int y, int width, int height, String imgName,
                                      float rate, PhysicsSprite entity)
    {
        addMoveButton(x, y, width, height, imgName, entity, rate, 0);
    }


    /**
     * Add a button for moving in one direction when held down, and moving in another when released
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The image to use for the button
     * @param rateDownX The x-velocity to set when the button is depressed
     * @param rateDownY The y-velocity to set when the button is depressed
     * @param rateUpX   The x-velocity to set when the button is released
     * @param rateUpY   The y-velocity to set when the button is released
     * @param entity    The entity to apply the forces to
     */
    public static void addTurboButton(int x, int y, int width, int height, String imgName,
                                      final int rateDownX, final int rateDownY,
                                      final int rateUpX, final int rateUpY,
                                      final PhysicsSprite entity)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                // Unlike addMoveButton, both axes are overwritten, on press and again on release.
                Vector2 v = entity.mBody.getLinearVelocity();
                v.x = rateDownX;
                v.y = rateDownY;
                entity.updateVelocity(v.x, v.y);
            }

            void onHold(Vector3 vv)
            {
                onDownPress(vv);
            }

            void onUpPress()
            {
                Vector2 v = entity.mBody.getLinearVelocity();
                v.x = rateUpX;
                v.y = rateUpY;
                entity.updateVelocity(v.x, v.y);
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * Add a button that sets the sprite's velocity (with no damping) when pressed, and applies a
     * linear damping when released, so that the sprite slows down gradually.
     *
     * @param x               The x-coordinate of the button
     * @param y               The y-coordinate of the button
     * @param width           The width of the button
     * @param height          The height of the button
     * @param imgName         The image we want to show on the button
     * @param rateX           The x-velocity to set on press
     * @param rateY           The y-velocity to set on press
     * @param dampening       The linear damping to apply on release
     * @param entity          The sprite
     */
    public static void addDampenedMotionButton(int x, int y, int width, int height, String imgName,
                                               final float rateX, final float rateY, final float dampening,
                                               final PhysicsSprite entity)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                Vector2 v = entity.mBody.getLinearVelocity();
                v.x = rateX;
                v.y = rateY;
                // Damping is removed on press so the set velocity is not bled away. It is restored
                // on release, which lets the sprite coast to a stop. There is no onHold override,
                // so holding does nothing more.
                entity.mBody.setLinearDamping(0.0f);
                entity.updateVelocity(v.x, v.y);
            }

            void onUpPress()
            {
                entity.mBody.setLinearDamping(dampening);
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * Install a button that makes the hero crawl as long as it is depressed, then go back to normal
     *
     * @param x       The x-coordinate of the button
     * @param y       The y-coordinate of the button
     * @param width   The width of the button
     * @param height  The height of the button
     * @param imgName The name of the image used by the button
     * @param h       The hero who is allowed to crawl
     */
    public static void addCrawlButton(int x, int y, int width, int height, String imgName, final Hero h)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                h.crawlOn();
            }

            // Hold is a no-op, so crawlOn runs only once per press.
            void onHold(Vector3 vv)
            {
            }

            void onUpPress()
            {
                h.crawlOff();
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * Install a button that makes the hero jump when pressed, and stops the jump when released.
     *
     * @param x       The x-coordinate of the button
     * @param y       The y-coordinate of the button
     * @param width   The width of the button
     * @param height  The height of the button
     * @param imgName The name of the image used by the button
     * @param h       The hero who is allowed to jump
     */
    public static void addJumpButton(int x, int y, int width, int height, String imgName, final Hero h)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                h.jump();
            }

            void onUpPress()
            {
                h.stopJump();
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void coinTimer()
    {
        Timer.schedule(new Timer.Task()
        {
            public void run()
            {
                // The old coin is removed before the replacement is built at the same fixed spot,
                // so only one bank coin exists at a time.
                MyLolGame.bankCoin.remove(true);
                MyLolGame.bankCoin = Obstacle.makeAsBox(12.25f, 20.75f, 3.0f, 3.0f, "coinAnimation.png");
                MyLolGame.bankCoin.setPhysics(0, 0, 0);
                MyLolGame.bankCoin.setPassThrough(39);
                MyLolGame.bankCoin.setPassThrough2(39);
                MyLolGame.bankCoin.setZIndex(-1);
                MyLolGame.bankCoin.setTouchTrigger(31, 0, 0, 0, 0, false);
            }
        }, 0.5f);
    }

    public static void addSelectButton(final int x, final int y, final int width, final int height, String imgName, final Hero h, final int milliDelay)
    {
        selectButton = new HudEntity(imgName, x, y, width, height)
        {
            long mLastThrow;

            void onUpPress()
            {
                // coinDisplayed is true only while the current choice is still locked and priced.
                // With enough coins the press buys it; without enough, the buzzer plays.
                if (MyLolGame.coinDisplayed && Score.readCoins() >= MyLolGame.coinAmount)
                {
                    Media.getSound("buttonSound.mp3").play();
                    MyLolGame.buySomething();
                }
                else if (MyLolGame.coinDisplayed)
                {
                    Media.getSound("buzzer.mp3").play();
                    // Animates the bank coin; coinTimer then puts a fresh coin in its place half a
                    // second later.
                    MyLolGame.bankCoin.setShrinkOverTime(-60.0f, -60.0f, true);
                    coinTimer();
                }
                else
                {
                    Media.getSound("buttonSound.mp3").play();
                    // bodyPartNum moves through the choices in order: 1 is head, 2 is car, 3 is
                    // background. Any later value starts the game.
                    if (MyLolGame.bodyPartNum == 1)
                    {
                        Level.sCurrent.mControls.remove(textInfo);
                        addTextInfo("CHOOSE THE CAR!", 98, 85, "Halogen.ttf", 255, 100, 50, 25, false);
                        MyLolGame.bodyPartNum++;
                        // bodyPartNum has already been advanced, so the sled's price check applies
                        // to the car stage.
                        checkSled();
                    }
                    else if (MyLolGame.bodyPartNum == 2)
                    {
                        Level.sCurrent.mControls.remove(textInfo);
                        addTextInfo("CHOOSE THE BACKGROUND!", 54, 88, "Halogen.ttf", 255, 50, 155, 22, false);
                        MyLolGame.bodyPartNum++;
                        // At the background stage, this button replaces itself with a race button
                        // at a new position. The new one is stored in selectButton.
                        Level.sCurrent.mControls.remove(selectButton);
                        addSelectButton(335, 65, 120, 60, "race.png", h, 1);
                        checkBackground();
                    }
                    else
                    {
                                      /* This clears the screen from displaying controls and sprites,
                                       and the Timer from scheduling, before starting the game proper. */
                        MyLolGame.getMore = null;
                        // These references are dropped and the controls, pending timers and
                        // sprites are cleared before the level changes, so nothing from the
                        // selection screen carries over.
                        MyLolGame.bankCoin = null;
                        MyLolGame.coin = null;
                        Truck.head = null;
                        Truck.truck = null;
                        Truck.wheel[0] = null;
                        Truck.wheel[1] = null;
                        blinking = false;
                        Level.sCurrent.mControls.clear();
                        Timer.instance().clear();
                        Level.mSprites.clear();
                        if (Score.readLives() > 0)
                            Lol.sGame.doPlayLevel(Score.readUnlocked());
                        else
                        {
                            // With no lives left, 1000 coins buys one life and the game starts.
                            // Without enough coins, level -1 is played instead.
                            if (Score.readCoins() >= 1000)
                            {
                                Media.getSound("chaChing.mp3").play();
                                Score.saveCoins(Score.readCoins() - 1000);
                                Score.saveLives(Score.readLives() + 1);
                                Lol.sGame.doPlayLevel(Score.readUnlocked());
                            }
                            else
                                Lol.sGame.doPlayLevel(-1);
                        }
                    }
                }
            }

            void onHold(Vector3 vv)
            {
            }
        };
        Level.sCurrent.mControls.add(selectButton);
    }

    public static void nextTimer()
    {
        Timer.schedule(new Timer.Task()
        {
            public void run()
            {
                // The previous tick's buttons are removed first, so the next/prev pair never piles
                // up. Each tick builds one fresh pair.
                if (nextChoiceButton != null)
                {
                    Level.sCurrent.mControls.remove(nextChoiceButton);
                }
                if (prevChoiceButton != null)
                {
                    Level.sCurrent.mControls.remove(prevChoiceButton);
                }
                // The screenshot button is removed under the same condition that adds it below, so
                // it is rebuilt along with the next/prev pair on every tick.
                if (Score.readUnlocked() == 6 && screenshotButton != null && MyLolGame.isAndroid)
                {
                    Level.sCurrent.mControls.remove(screenshotButton);
                }
                // Each tick reschedules itself only while blinking is on, the race has not started
                // and bodyPartNum is not 8. Clearing blinking, or clearing the Timer, ends the
                // loop.
                if (blinking && !Level.isRacing && MyLolGame.bodyPartNum != 8)
                {
                    // nextBlink switches between 0 and 1 on each 0.5 s tick, so each set of image
                    // names is shown for half a second and the full blink cycle takes one second.
                    if (nextBlink == 0)
                    {
                        addNextChoiceButton(415, 135, 50, 75, "", MyLolGame.h);
                        addPrevChoiceButton(325, 135, 50, 75, "", MyLolGame.h);
                        if (Score.readUnlocked() == 6 && MyLolGame.isAndroid)
                        {
                            addScreenshotButton(2, 75, 40, 40, "");

                        }
                        nextBlink = 1;
                    }
                    else if (nextBlink == 1)
                    {
                        addNextChoiceButton(415, 135, 50, 75, "gas.png", MyLolGame.h);
                        addPrevChoiceButton(325, 135, 50, 75, "brake.png", MyLolGame.h);
                        if (Score.readUnlocked() == 6 && MyLolGame.isAndroid)
                        {
                            addScreenshotButton(2, 75, 40, 40, "camera.png");
                        }
                        nextBlink = 0;
                    }
                    // addScreenshotButton reads cameraTimer, so a screenshot press is ignored
                    // until more than three of these ticks have passed since cameraTimer was last
                    // set.
                    MyLolGame.cameraTimer++;
                    nextTimer();
                }
            }
        }, 0.5f);
    }

    public static void checkHead()
    {
        if (Score.readHeadUnlock(MyLolGame.headNumber) == 0)
        {
            // The price is (2n - 2) * 4000. For example, head 3 costs 12000 + 4000 = 16000, and
            // head 1 comes out at 0.
            MyLolGame.makeBuyMessage(MyLolGame.headNumber * 4000 +
                    ((MyLolGame.headNumber - 2) * 4000), false);
        }
        else if (MyLolGame.coinDisplayed)
        {
            // Once the choice is unlocked, the price coin and its label are removed. This happens
            // only if they are currently shown.
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void checkShirt()
    {
        if (Score.readShirtUnlock(MyLolGame.shirtNumber) == 0)
        {
            // && binds tighter than ||, so each pair is one condition. Shirts 6 to 10 also need
            // the unlock count to reach 6, 16, 36, 61 or 101 respectively, and until it does the
            // gated message is shown instead of the price.
            if (MyLolGame.shirtNumber == 6 && Score.readUnlocked() < 6 || MyLolGame.shirtNumber == 7 && Score.readUnlocked() < 16 ||
                    MyLolGame.shirtNumber == 8 && Score.readUnlocked() < 36 || MyLolGame.shirtNumber == 9 && Score.readUnlocked() < 61 ||
                    MyLolGame.shirtNumber == 10 && Score.readUnlocked() < 101)
            {
                MyLolGame.makeBuyMessage(1000000000, true);
            }
            else
            {
                // Price is n * 75 + 50. For example, shirt 4 costs 350.
                MyLolGame.makeBuyMessage(MyLolGame.shirtNumber * 75 + 50, false);
            }
        }
        else if (MyLolGame.coinDisplayed)
        {
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void checkArm()
    {
        if (Score.readArmUnlock(MyLolGame.armNumber) == 0)
        {
            // Same unlock-count gates as in checkShirt.
            if (MyLolGame.armNumber == 6 && Score.readUnlocked() < 6 || MyLolGame.armNumber == 7 && Score.readUnlocked() < 16 ||
                    MyLolGame.armNumber == 8 && Score.readUnlocked() < 36 || MyLolGame.armNumber == 9 && Score.readUnlocked() < 61 ||
                    MyLolGame.armNumber == 10 && Score.readUnlocked() < 101)
            {
                MyLolGame.makeBuyMessage(1000000000, true);
            }
            else
            {
                // Price is n * 125 + 100. For example, arm 4 costs 600.
                MyLolGame.makeBuyMessage(MyLolGame.armNumber * 125 + 100, false);
            }
        }
        else if (MyLolGame.coinDisplayed)
        {
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void checkPants()
    {
        if (Score.readPantsUnlock(MyLolGame.pantsNumber) == 0)
        {
            if (MyLolGame.pantsNumber == 6 && Score.readUnlocked() < 6 || MyLolGame.pantsNumber == 7 && Score.readUnlocked() < 16 ||
                    MyLolGame.pantsNumber == 8 && Score.readUnlocked() < 36 || MyLolGame.pantsNumber == 9 && Score.readUnlocked() < 61 ||
                    MyLolGame.pantsNumber == 10 && Score.readUnlocked() < 101)
            {
                MyLolGame.makeBuyMessage(1000000000, true);
            }
            else
            {
                // Price is n * 75 + 50, the same formula as shirts.
                MyLolGame.makeBuyMessage(MyLolGame.pantsNumber * 75 + 50, false);
            }
        }
        else if (MyLolGame.coinDisplayed)
        {
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void checkShoes()
    {
        if (Score.readShoesUnlock(MyLolGame.shoesNumber) == 0)
        {
            if (MyLolGame.shoesNumber == 6 && Score.readUnlocked() < 6 || MyLolGame.shoesNumber == 7 && Score.readUnlocked() < 16 ||
                    MyLolGame.shoesNumber == 8 && Score.readUnlocked() < 36 || MyLolGame.shoesNumber == 9 && Score.readUnlocked() < 61 ||
                    MyLolGame.shoesNumber == 10 && Score.readUnlocked() < 101)
            {
                MyLolGame.makeBuyMessage(1000000000, true);
            }
            else
            {
                // Price is n * 100 + 100. For example, shoes 5 cost 600.
                MyLolGame.makeBuyMessage(MyLolGame.shoesNumber * 100 + 100, false);
            }
        }
        else if (MyLolGame.coinDisplayed)
        {
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void checkSled()
    {
        if (Score.readSledUnlock(MyLolGame.sledNumber) == 0)
        {
            // Price is (2n - 2) * 3000. For example, sled 3 costs 12000.
            MyLolGame.makeBuyMessage(MyLolGame.sledNumber * 3000 +
                    ((MyLolGame.sledNumber - 2) * 3000), false);
        }
        else if (MyLolGame.coinDisplayed)
        {
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void checkBackground()
    {
        if (Score.readBgUnlock(MyLolGame.backgroundNumber) == 0)
        {
            // Price is (2n - 2) * 5000. For example, background 3 costs 20000.
            MyLolGame.makeBuyMessage(MyLolGame.backgroundNumber * 5000 +
                    ((MyLolGame.backgroundNumber - 2) * 5000), false);
        }
        else if (MyLolGame.coinDisplayed)
        {
            MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }

    public static void addNextChoiceButton(int x, int y, int width, int height, String imgName, final Hero h)
    {
        nextChoiceButton = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                if (!Level.isRacing)
                {
                    Media.getSound("buttonSound.mp3").play();
                    if (MyLolGame.bodyPartNum == 1)
                    {
                        // The index wraps from the maximum back to 1, so the choices cycle.
                        // Nothing happens while racing.
                        if (MyLolGame.headNumber < MyLolGame.maxHeadNumber)
                        {
                            MyLolGame.headNumber++;
                        }
                        else
                        {
                            MyLolGame.headNumber = 1;
                        }
                        Truck.head.setImage("head" + MyLolGame.headNumber + ".png", 0);
                        MyLolGame.name.setImage("name" + MyLolGame.headNumber + ".png", 0);
                        checkHead();
                    }
                    else if (MyLolGame.bodyPartNum == 2)
                    {
                        if (MyLolGame.sledNumber < MyLolGame.maxSledNumber)
                        {
                            MyLolGame.sledNumber++;
                        }
                        else
                        {
                            MyLolGame.sledNumber = 1;
                        }
                        Truck.truck.setImage("body" + MyLolGame.sledNumber + ".png", 0);
                        checkSled();
                    }
                    else if (MyLolGame.bodyPartNum == 3)
                    {
                        if (MyLolGame.backgroundNumber < MyLolGame.maxBackgroundNumber)
                        {
                            MyLolGame.backgroundNumber++;
                        }
                        else
                        {
                            MyLolGame.backgroundNumber = 1;
                        }
                        MyLolGame.addBackground();
                        checkBackground();
                    }
                }
            }

            void onUpPress()
            {
            }
        };
        Level.sCurrent.mControls.add(nextChoiceButton);
    }

    public static void addPrevChoiceButton(int x, int y, int width, int height, String imgName, final Hero h)
    {
        prevChoiceButton = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                if (!Level.isRacing)
                {
                    Media.getSound("buttonSound.mp3").play();
                    if (MyLolGame.bodyPartNum == 1)
                    {
                        // The index wraps from 1 up to the maximum, mirroring the next button.
                        if (MyLolGame.headNumber > 1)
                        {
                            MyLolGame.headNumber--;
                        }
                        else
                        {
                            MyLolGame.headNumber = MyLolGame.maxHeadNumber;
                        }
                        Truck.head.setImage("head" + MyLolGame.headNumber + ".png", 0);
                        MyLolGame.name.setImage("name" + MyLolGame.headNumber + ".png", 0);
                        checkHead();
                    }
                    else if (MyLolGame.bodyPartNum == 2)
                    {
                        if (MyLolGame.sledNumber > 1)
                        {
                            MyLolGame.sledNumber--;
                        }
                        else
                        {
                            MyLolGame.sledNumber = MyLolGame.maxSledNumber;
                        }
                        Truck.truck.setImage("body" + MyLolGame.sledNumber + ".png", 0);
                        checkSled();
                    }
                    else if (MyLolGame.bodyPartNum == 3)
                    {
                        if (MyLolGame.backgroundNumber > 1)
                        {
                            MyLolGame.backgroundNumber--;
                        }
                        else
                        {
                            MyLolGame.backgroundNumber = MyLolGame.maxBackgroundNumber;
                        }
                        MyLolGame.addBackground();
                        checkBackground();
                    }
                }
            }

            void onUpPress()
            {
            }
        };
        Level.sCurrent.mControls.add(prevChoiceButton);
    }


    /**
     * Install a "Life Buy" button.
     *
     * @param x       The x-coordinate of the button
     * @param y       The y-coordinate of the button
     * @param width   width of Button
     * @param height  height of Button
     * @param imgName the image file name
     * @param amount  the numerical amount of coins that must be used to trigger a life buy.
     */
    public static void addLifeBuyButton(int x, int y, int width, int height, String imgName, final int amount)
    {
        lifeBuyButton = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                if (!Level.isRacing)
                {
                    // Without enough coins, the buzzer plays and the player is sent to level -1
                    // after everything is cleared.
                    if (Score.readCoins() >= amount)
                    {
                        Media.getSound("chaChing.mp3").play();
                        Score.saveCoins(Score.readCoins() - amount);
                        Score.saveLives(Score.readLives() + 1);
                    }
                    else
                    {
                        Media.getSound("buzzer.mp3").play();
                    /* This clears the screen from displaying controls and sprites,
				   and the Timer from scheduling, before going to the menu level. */
                        MyLolGame.getMore = null;
                        MyLolGame.bankCoin = null;
                        MyLolGame.coin = null;
                        Truck.head = null;
                        Truck.truck = null;
                        Truck.wheel[0] = null;
                        Truck.wheel[1] = null;
                        Level.sCurrent.mControls.clear();
                        Timer.instance().clear();
                        Level.mSprites.clear();
                        Lol.sGame.doPlayLevel(-1);
                    }
                }
            }

            void onUpPress()
            {
            }
        };
        Level.sCurrent.mControls.add(lifeBuyButton);
    }


    /**
     * A helper function that installs, into the Level's HUD, a button to throw a particular
     * projectile set.
     *
     * @param x          The x-coordinate of the button
     * @param y          The y-coordinate of the button
     * @param width      The width of the button
     * @param height     The height of the button
     * @param imgName    The name of the image to use for the button
     * @param h          The Hero object that we are throwing the projectiles from
     * @param milliDelay The number of milliseconds between throws when the button is held
     */
    public static void addVectorThrowButton(int x, int y, int width, int height, String imgName,
                                            final Hero h, final long milliDelay)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            long mLastThrow;

            void onDownPress(Vector3 vv)
            {
                Level.sCurrent.mProjectilePool.throwAt(h.mBody.getPosition().x,
                        h.mBody.getPosition().y,
                        vv.x, vv.y, h);
                // The down press throws at once and starts the hold interval from that moment.
                mLastThrow = System.nanoTime();
            }

            void onHold(Vector3 vv)
            {
                long now = System.nanoTime();
                // milliDelay is converted to nanoseconds. For example, 250 ms becomes 250,000,000
                // ns. While held, at most one throw happens per interval.
                if ((mLastThrow + milliDelay * 1000000) < now)
                {
                    mLastThrow = now;
                    Level.sCurrent.mProjectilePool.throwAt(h.mBody.getPosition().x,
                            h.mBody.getPosition().y,
                            vv.x, vv.y, h);
                }
            }
        };
        Level.sCurrent.mControls.add(he);
    }

    public static void addVectorThrow(final Enemy e)
    {
        int offset = Util.getRandom(100);
        // The target x is the enemy's x plus the random offset; the target y is always 50.
        Level.sCurrent.mProjectilePool.throwAtEnemy(e.mBody.getPosition().x,
                e.mBody.getPosition().y,
                e.mBody.getPosition().x + (offset * 1), 50f, e);
    }


    /**
     * A helper function that installs a button to throw a projectile based on vector-based controls.
     * The projectile will be shot in the general direction that the user indicates via the control.
     * <p>
     * This type of button only throws on down-clicks, so it needs the user to mash the throw button to
     * attack.
     *
     * @param x       The x-coordinate of the button
     * @param y       The y-coordinate of the button
     * @param width   The width of the button
     * @param height  The height of the button
     * @param imgName The name of the image to use for the button
     * @param h       The hero
     */
    public static void addVectorSingleThrowButton(int x, int y, int width, int height,
                                                  String imgName, final Hero h)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            void onDownPress(Vector3 vv)
            {
                Level.sCurrent.mProjectilePool.throwAt(h.mBody.getPosition().x,
                        h.mBody.getPosition().y,
                        vv.x, vv.y, h);
            }

            void onUpPress()
            {
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * add a zoom-out button.  Each press doubles the camera zoom, as long as it is below maxZoom
     *
     * @param x       The x-coordinate of the button
     * @param y       The y-coordinate of the button
     * @param width   The width of the button
     * @param height  The height of the button
     * @param imgName The name of the image
     * @param maxZoom The maximum zoom that we allow this to achieve
     */
    public static void addZoomOutButton(int x, int y, int width, int height, String imgName,
                                        final float maxZoom)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            @Override
            void onDownPress(Vector3 v)
            {
                // The limit is checked before doubling, so zoom can overshoot it. For example,
                // 0.75 with maxZoom 1 becomes 1.5.
                if (Level.mGameCam.zoom < maxZoom)
                {
                    // The game and background cameras are scaled together so they stay matched.
                    Level.mGameCam.zoom *= 2.0f;
                    Level.sCurrent.mBgCam.zoom *= 2.0f;
                }
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * add a zoom-in button.  Each press halves the camera zoom, as long as it is above minZoom
     *
     * @param x       The x-coordinate of the button
     * @param y       The y-coordinate of the button
     * @param width   The width of the button
     * @param height  The height of the button
     * @param imgName The name of the image
     * @param minZoom The minimum zoom that we allow this to achieve
     */
    public static void addZoomInButton(int x, int y, int width, int height, String imgName,
                                       final float minZoom)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            @Override
            void onDownPress(Vector3 v)
            {
                if (Level.mGameCam.zoom > minZoom)
                {
                    // The same check-then-halve order applies here, so zoom can fall below
                    // minZoom.
                    Level.mGameCam.zoom /= 2.0f;
                    Level.sCurrent.mBgCam.zoom /= 2.0f;
                }
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * add a rotation button.  Releasing the button resets the level's rotation rates and flip timer.
     *
     * @param x         The x-coordinate of the button
     * @param y         The y-coordinate of the button
     * @param width     The width of the button
     * @param height    The height of the button
     * @param imgName   The name of the image
     * @param rate      The rotation rate (currently unused)
     * @param h         The hero (currently unused)
     */
    public static void addRotateButton(int x, int y, int width, int height, String imgName,
                                       final float rate, final Hero h)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            @Override
            void onDownPress(Vector3 v)
            {
            }

            @Override
            void onHold(Vector3 vv)
            {
            }

            @Override
            void onUpPress()
            {
                // Releasing the button resets the level's two rotation rates and its flip timer.
                // Press and hold do nothing.
                Level.rateA = 0f;
                Level.rateB = 0f;
                Level.flipTimer = 0;
            }
        };
        Level.sCurrent.mControls.add(he);
    }


    /**
     * add an image to the controls -- it may not have a trigger associated with it.
     *
     * @param x       The x-coordinate of the icon.
     * @param y       The y-coordinate of the icon
     * @param width   The width of the icon
     * @param height  The height of the icon
     * @param imgName The file name that holds the image
     */
    public static void addImage(int x, int y, int width, int height, String imgName)
    {
        // controlImage refers only to the latest image added this way.
        controlImage = new HudEntity(imgName, x, y, width, height);
        controlImage.mIsTouchable = false;
        Level.sCurrent.mControls.add(controlImage);
    }

    /**
     * The deluxe-version, connects to a control trigger that will fire when the control
     * is touched
     *
     * @param x       The x-coordinate of the icon.
     * @param y       The y-coordinate of the icon
     * @param width   The width of the icon
     * @param height  The height of the icon
     * @param imgName The file name that holds the image
     * @param id      The id of the control trigger
     */
    public static void addTriggerControl(int x, int y, int width, int height, String imgName, final int id)
    {
        HudEntity he = new HudEntity(imgName, x, y, width, height)
        {
            @Override
            void onDownPress(Vector3 v)
            {
                // The current level number is passed along with the trigger id.
                Lol.sGame.onControlPressTrigger(id, Lol.sGame.mCurrLevelNum);
            }
        };
        Level.sCurrent.mControls.add(he);
    }
}

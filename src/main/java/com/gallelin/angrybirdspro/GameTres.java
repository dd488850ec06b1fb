/*
 * Runs a touch game on a 720×480 landscape AndEngine scene: each tap drops a physics bird at the
 * touch point, and tapping a bird removes it, with the live bird count used as the score. A
 * dynamic pig body sits in the centre of the same Box2D world, whose gravity follows the
 * accelerometer, and every bird carries its own update handler that watches for overlap with the
 * pig. Each new overlap costs one of three life icons; the third ends the game, shows an animated
 * result, and stores the count in shared preferences if it beats the saved record. The menu key
 * opens a reset/quit menu, where reset tears down all bird bodies and restores lives, counters and
 * scene handlers. Resources must be loaded in onLoadResources before onLoadScene builds the layers
 * that later methods reach through the LAYER constants.
 */
package com.gallelin.angrybirdspro;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Acts as its own accelerometer, menu, scene-touch and area-touch listener, so all input arrives
 * through the methods below.
 */
public class GameTres extends BaseExample implements IAccelerometerListener, IOnMenuItemClickListener,
		IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Fixed logical resolution; the walls, the pig's centring and the game-over text position are
	 * all derived from these two values.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Indices into the five layers created by new Scene(5); later layers draw over earlier ones,
	 * so score text and lives sit above the birds.
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_LIMITES = LAYER_BACKGROUND + 1;
	private static final int LAYER_PIG = LAYER_LIMITES + 1;
	private static final int LAYER_BIRDS = LAYER_PIG + 1;
	private static final int LAYER_SCORE = LAYER_BIRDS + 1;

	/**
	 * Menu item ids matched in onMenuItemClicked; their values only need to differ from each
	 * other.
	 */
	protected static final int MENU_RESET = 4;
	protected static final int MENU_QUIT = 5;

	/**
	 * Shared preferences file holding the record under the key scoreGameTres, read in onLoadScene
	 * and written by salvarScore.
	 */
	private static final String NOME = "AngryBirdsWallaper";
	
	Scene scene;
	private Texture mTextureBackground;
	Sprite background;
	Camera camera;
	
	
	private Texture mTextureBirds;
	
	private TiledTextureRegion mRedBirdTextureRegion;
	private TiledTextureRegion mYellowBirdTextureRegion;
	private TiledTextureRegion mBlackBirdTextureRegion;
	private TiledTextureRegion mBlueBirdTextureRegion;
	private TiledTextureRegion mWhiteBirdTextureRegion;
	private TiledTextureRegion mGiantBirdTextureRegion;
	
	private Texture mTexturePig;
	Sprite pig;
	
	 /**
	  * Three life icons, removed vida1 first as pig collisions add up and reattached by the menu
	  * reset.
	  */
	 private Texture mTextureVida;
	 Sprite vida1;
	 Sprite vida2;
	 Sprite vida3;
	
	private Texture mStrokeFontTexture;
	private StrokeFont mStrokeFont;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mPigTextureRegion;
	private TextureRegion mVidaTextureRegion;

	/**
	 * Number of birds currently in the scene: addFace raises it, removeFace lowers it, and it is
	 * shown and saved as the score.
	 */
	private int mFaceCount = 0;

	private Texture mFontTexture;
	private Font mFont;

	private MenuScene mMenuScene;
	private Texture mMenuTexture;
	private TextureRegion mMenuResetTextureRegion;
	private TextureRegion mMenuQuitTextureRegion;

	private Sound mBirdSound;
	private Sound mBirdDestruido;
	Music mMusic;

	private ChangeableText mScoreText;
	private ChangeableText mRecordText;
	private Text mGameOverText;
	
	private PhysicsWorld mPhysicsWorld;

	/**
	 * Shared by the pig and every bird: density 1, elasticity 0.5, friction 0.5.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	/**
	 * Created with the activity, so posted runnables run on the UI thread; onGameOver needs this
	 * because it runs on the update thread.
	 */
	Handler handler = new Handler();

	/**
	 * Lives lost so far; PigColisionDetector raises it and the menu reset sets it back to 0.
	 */
	int pigColisionCount = 0;

	/**
	 * Set by onGameOver; while true, taps add no birds and bird taps remove none, until the menu
	 * reset clears it.
	 */
	private boolean gameOver = false;

	@Override
	public Engine onLoadEngine() {
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera).setNeedsMusic(true);
		// Touch events are delivered on the update thread, so addFace and removeFace change bodies
		// in step with the physics updates instead of from the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Reset and quit images share one texture, placed at y 0 and y 50 so their regions do not
		// overlap.
		this.mMenuTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "menu_reset.png", 0, 0);
		mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "menu_quit.png", 0, 50);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Plok.ttf", 30, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// All six bird strips share this atlas, each at its own 64-pixel row offset; each is cut
		// into 2 columns by 1 row, giving the two frames that animate cycles through.
		this.mTextureBirds = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mRedBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this,
				"redbird2.png", 0, 0, 2, 1);
		this.mYellowBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this,
				"yellowbird2.png", 0, 64, 2, 1);
		this.mBlackBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this,
				"blackbird2.png", 0, 128, 2, 1);
		this.mBlueBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this,
				"bluebird.png", 0, 192, 2, 1);
		this.mWhiteBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this,
				"whitebird2.png", 0, 256, 2, 1);
		this.mGiantBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this,
				"giantbird2.png", 0, 320, 2, 1);
		
		this.mTexturePig = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mPigTextureRegion = TextureRegionFactory.createFromAsset(this.mTexturePig, this,
				"pig.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePig);
		
		this.mTextureVida = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mVidaTextureRegion = TextureRegionFactory.createFromAsset(this.mTextureVida, this,
				"vida.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureVida);

		this.mTextureBackground = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mTextureBackground, this,
				"fundo.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureBackground);
		
		
		// Load errors here are only logged; loading carries on without that asset.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(),
					this, "angrymusic.mp3");
			mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mBirdDestruido = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "birddestruido.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mBirdSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "birdsound.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// The bird atlas is loaded only after all six regions have been placed on it above.
		this.mEngine.getTextureManager().loadTexture(this.mTextureBirds);

		// From here on, onAccelerometerChanged steers the world's gravity.
		enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// One layer per LAYER constant, 0 through 4.
		scene = new Scene(5);
		scene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));
		
		createMenuScene();
		
		background = new Sprite(0, 0, mBackgroundTextureRegion);
		scene.getChild(LAYER_BACKGROUND).attachChild(background);
		
		
		// Score do record
		this.mRecordText = new ChangeableText(300, 15, this.mFont, "Record: 0", "Record: XXXX".length());
		// The text reserves "Record: XXXX".length() = 12 characters, so records up to four digits
		// fit; alpha blending lets it draw at 60% opacity.
		this.mRecordText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mRecordText.setAlpha(0.6f);
		scene.getChild(LAYER_SCORE).attachChild(this.mRecordText);
		
		// The record is stored as a string and defaults to "0" before any game has saved one.
		SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
        String Record = pref.getString("scoreGameTres", "0");
        
        this.mRecordText.setText("Record: " + Record);
		
		// Score de cima
		this.mScoreText = new ChangeableText(15, 15, this.mFont, "Birds: 0", "Birds: XXXX".length());
		// Capacity is "Birds: XXXX".length() = 11 characters, so counts up to 9999 display fully.
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setAlpha(0.6f);
		scene.getChild(LAYER_SCORE).attachChild(this.mScoreText);
		
		// Vidas
		vida3 = new Sprite (686, mVidaTextureRegion.getHeight()/2, mVidaTextureRegion);
		// Life icons sit 36 pixels apart at x 686, 650 and 614, each half a texture height below
		// the top edge.
		scene.getChild(LAYER_SCORE).attachChild(vida3);
		
		vida2 = new Sprite (650, mVidaTextureRegion.getHeight()/2, mVidaTextureRegion);
		scene.getChild(LAYER_SCORE).attachChild(vida2);
		
		vida1 = new Sprite (614, mVidaTextureRegion.getHeight()/2, mVidaTextureRegion);
		scene.getChild(LAYER_SCORE).attachChild(vida1);

		
		// Física
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		/** Limites do game */
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2 , CAMERA_WIDTH, 2);
		// With the ground above, these become 2-pixel static boxes along every edge that keep
		// bodies on screen; gravity starts at (0, GRAVITY_EARTH), pointing down the screen, until
		// the accelerometer replaces it.
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);
		
		// Density 0 is used for the walls, which are static and never move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);

		scene.getChild(LAYER_LIMITES).attachChild(ground);
		scene.getChild(LAYER_LIMITES).attachChild(roof);
		scene.getChild(LAYER_LIMITES).attachChild(left);
		scene.getChild(LAYER_LIMITES).attachChild(right);
		
		// posiciona o pig no centro da tela
		final int pigX=(CAMERA_WIDTH - this.mPigTextureRegion.getWidth()) / 2;
		final int pigY=(CAMERA_HEIGHT - this.mPigTextureRegion.getHeight()) / 2;
		
		// The top-left corner is centred with integer division; a region 100 pixels wide would
		// give pigX = (720 - 100) / 2 = 310.
		pig = new Sprite(pigX, pigY, this.mPigTextureRegion);
		// The pig is dynamic, so birds can push it and accelerometer gravity moves it like any
		// bird.
		final Body bodyPig = PhysicsFactory.createCircleBody(this.mPhysicsWorld, pig, BodyType.DynamicBody, FIXTURE_DEF);
		scene.getChild(LAYER_PIG).attachChild(pig);
		
		// The connector copies the body's position and rotation onto the sprite after each physics
		// step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pig, bodyPig, true, true));

		// Registering the world on the scene makes it step on every scene update; the menu reset
		// registers it again after clearing handlers.
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// Escutadores de eventos pro clique e toque do mouse
		scene.setOnAreaTouchListener(this);
		scene.setOnSceneTouchListener(this);

		return scene;
	}

	@Override
	public void onLoadComplete() {
		Toast.makeText(this, "Touch the screen to add the Angry Birds. Be careful with the pig king! See how many birds you can add without touch the pig!", Toast.LENGTH_LONG).show();

		 // Called after the scene is set, so the looping music starts together with play.
		 mMusic.play();
	}

	private void addFace(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();

		// The count is raised first and the new value picks the texture: 1 red, 2 blue, 3 yellow,
		// 4 giant, 5 white, 6 black, then repeating. Since removals lower the count, colour
		// follows the current total; with three birds, removing one and tapping again gives yellow
		// again.
		this.mFaceCount++;
		Debug.d("Faces: " + this.mFaceCount);

		this.mScoreText.setText("Birds: " + this.mFaceCount);

		final AnimatedSprite face;
		final Body body;

		if (this.mFaceCount % 6 == 0) {
			face = new AnimatedSprite(pX, pY, this.mBlackBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		} else if (this.mFaceCount % 6 == 1) {
			face = new AnimatedSprite(pX, pY, this.mRedBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		} else if (this.mFaceCount % 6 == 2) {
			face = new AnimatedSprite(pX, pY, this.mBlueBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		} else if (this.mFaceCount % 6 == 3) {
			face = new AnimatedSprite(pX, pY, this.mYellowBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		} else if (this.mFaceCount % 6 == 4) {
			face = new AnimatedSprite(pX, pY, this.mGiantBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		} else {
			face = new AnimatedSprite(pX, pY, this.mWhiteBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		}

		// Two-frame animation at 200 ms per frame.
		face.animate(200);

		// The touch area is what lets onAreaTouched remove this bird later.
		scene.registerTouchArea(face);
		scene.getChild(LAYER_BIRDS).attachChild(face);

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		// Each bird gets its own detector, so contact with the pig is tracked per bird.
		face.registerUpdateHandler(new PigColisionDetector(pig, face));
	}

	private void removeFace(final AnimatedSprite face) {
		final Scene scene = this.mEngine.getScene();

		// Undoes addFace for one bird: connector and body first, then touch area and layer child.
		// Ignored after game over, so the final score cannot be lowered. Once detached, the bird
		// is no longer updated, so its collision detector stops running.
		if (!gameOver) {
			this.mFaceCount--;
			this.mScoreText.setText("Birds: " + this.mFaceCount);

			// Finding the connector by shape yields the body created for this bird in addFace.
			final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(face);

			this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

			scene.unregisterTouchArea(face);
			scene.unregisterUpdateHandler(face);

			scene.getChild(LAYER_BIRDS).detachChild(face);
			
			mBirdDestruido.play();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Only the press adds a bird, so drags and releases add nothing; after game over the event
		// is not consumed and false is returned.
		if (this.mPhysicsWorld != null && !gameOver) {
			if (pSceneTouchEvent.isActionDown()) {
				this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				this.mBirdSound.play();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// Sensor axes are swapped, Y into gravity x and X into gravity y, to suit the landscape
		// screen; the pooled vector goes back to the pool right after the call, avoiding an
		// allocation per sensor event.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getY(), pAccelerometerData.getX());

		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// In this scene only addFace registers touch areas, so the touched area is always a bird
		// sprite.
		if (pSceneTouchEvent.isActionDown()) {
			this.removeFace((AnimatedSprite) pTouchArea);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key toggles the menu: back() closes it if shown; otherwise it is attached as a
		// child scene that is not drawn modally but takes updates and touches, which pauses the
		// game scene and its physics while it shows.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (scene.hasChildScene()) {
				this.mMenuScene.back();
			} else {
				scene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
			final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_RESET:

			// Reset keeps the pig and walls and rebuilds the round: lives, counters, bird bodies,
			// handlers and touch areas.
			pigColisionCount=0;
			
			// Walks the connector list backwards because unregistering removes entries; only birds
			// are AnimatedSprite shapes, so the pig's plain Sprite connector survives.
			for (int i = mPhysicsWorld.getPhysicsConnectorManager().size() - 1; i >= 0; i--) {
				final PhysicsConnector connector = mPhysicsWorld.getPhysicsConnectorManager().get(i);
				if (connector.getShape() instanceof AnimatedSprite) {
					mPhysicsWorld.unregisterPhysicsConnector(connector);
					mPhysicsWorld.destroyBody(connector.getBody());
				}
			}
			// Detaching all birds also ends their collision detectors, since detached sprites are
			// no longer updated.
			scene.getChild(LAYER_BIRDS).detachChildren();
			
			// Life icons lost to collisions go back onto the score layer.
			scene.getChild(LAYER_SCORE).attachChild(vida3);
			scene.getChild(LAYER_SCORE).attachChild(vida2);
			scene.getChild(LAYER_SCORE).attachChild(vida1);

			 this.mFaceCount = 0;
			 this.mScoreText.setText("Birds: " + this.mFaceCount);

			 // Takes away the game-over text left from the finished round.
			 scene.getChild(LAYER_SCORE).detachChild(mGameOverText);
			
			/* Remove the menu and reset it. */
			scene.clearChildScene();
			this.mMenuScene.reset();
			// Clearing update handlers drops the physics world too, so it is registered again here
			// or no body would move.
			scene.clearUpdateHandlers();
			scene.registerUpdateHandler(mPhysicsWorld);
			 // Touch areas of the removed birds are dropped as well.
			 scene.clearTouchAreas();
			scene.reset();
			scene.reset();
			// Taps add and remove birds again only after this flag clears.
			gameOver = false;
			
			return true;
		case MENU_QUIT:

			/* End Activity. */
			this.finish();
			return true;
		default:
			return false;
		}
	}

	protected void createMenuScene() {
		// Built once from onLoadScene; buildAnimations lays out the two items, the disabled
		// background keeps the game visible behind them, and clicks go to onMenuItemClicked.
		this.mMenuScene = new MenuScene(this.camera);

		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, this.mMenuResetTextureRegion);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}

	private void onGameOver() {

		// changement final du score
		 /*------------------------------- Game Over ----------------------------------- */
		final int pigX=(CAMERA_WIDTH - this.mPigTextureRegion.getWidth()) / 2;
		final int pigY=(CAMERA_HEIGHT - this.mPigTextureRegion.getHeight()) / 2;
		 
		mGameOverText = new Text(pigX, pigY, mFont, "Game Over \n Your Score: "+mFaceCount, HorizontalAlign.CENTER);
		    mGameOverText.setPosition((CAMERA_WIDTH - mGameOverText.getWidth()) * 0.5f, (CAMERA_HEIGHT - mGameOverText.getHeight()) * 0.5f);
		    mGameOverText.registerEntityModifier(new ScaleModifier (3, 0.1f, 1.3f));
		    mGameOverText.registerEntityModifier(new RotationModifier (3, 0, 720));
		    mGameOverText.setAlpha (0.6f);
		    
		    this.mEngine.getScene().getChild(LAYER_SCORE).attachChild(mGameOverText);
		    
		    gameOver = true;
		    salvarScore();
		    
		    // The toast is posted to the UI-thread handler because this method runs on the update
		    // thread.
		    handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(GameTres.this, "Game Over! Open Menu to restart the game! =D", Toast.LENGTH_LONG).show();
				}
			});
	}

	/**
	 * Checks one bird against the pig on every frame and reacts only when contact begins:
	 * wasCollided stays set while they overlap, so a bird resting on the pig for many frames costs
	 * one life, and it clears on separation so a later touch counts again.
	 */
	private class PigColisionDetector implements IUpdateHandler {

		private Sprite pig;
		private AnimatedSprite face;
		private boolean wasCollided = false;

		public PigColisionDetector(final Sprite pig, final AnimatedSprite face) {
			this.pig = pig;
			this.face = face;
		}

		public void onUpdate(final float pSecondsElapsed) {
			if (this.pig.collidesWith(face)) {
				if (!this.wasCollided) {
					// Tints the pig red for as long as this bird overlaps it.
					this.pig.setColor(1, 0, 0);

					mBirdDestruido.play();
					
					this.wasCollided = true;
					pigColisionCount++;
					
					// Counts beyond 3 match no case, so contacts after game over only tint the pig
					// and play the sound.
					switch(pigColisionCount){
					case 1:
						scene.getChild(LAYER_SCORE).detachChild(vida1);
						break;
					case 2:
						scene.getChild(LAYER_SCORE).detachChild(vida2);
						break;
					case 3:
						scene.getChild(LAYER_SCORE).detachChild(vida3);
						onGameOver();
						break;
						
					}
				}
			} else {
				if (this.wasCollided) {
					// Restores the pig's normal colour once this bird moves off it.
					this.pig.setColor(1, 1, 1);
					this.wasCollided = false;
				}
			}
		}

		/**
		 * Required by IUpdateHandler; there is no state here to reset.
		 */
		public void reset() {
		}
	}
	
//	Adiciona o score na tabela de maiores scores
	public void salvarScore () {

		// Compares the current bird count with the stored record and overwrites it only when
		// higher: record "12" with 15 birds writes "15", while 12 birds leaves it. The on-screen
		// record label is set only in onLoadScene, so a new record appears the next time the scene
		// loads.
		SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		int Record = Integer.parseInt(pref.getString("scoreGameTres", "0"));

		if (mFaceCount > Record) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("scoreGameTres", String.valueOf(mFaceCount));
			// commit writes the value synchronously before returning.
			editor.commit();
		}
	}
}

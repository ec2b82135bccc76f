/*
 * Builds a point-and-click puzzle level out of fourteen linked scenes and eight inventory items.
 * Assets are loaded first. createLevel then runs in a fixed order: atlas regions, then items, then
 * scenes, then links. Items must exist before scenes call setRegionToCatch on them, and every
 * scene field must be assigned before any AccessTo points at it. Scenes share three booleans: a
 * puzzle in one scene sets a flag, and another scene reads it in onEnterScene to show or hide
 * hotspots. Solving the lock, door and telescope chains ends with goToNextLevel.
 */
package com.welritro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welritro.MyGame;
import com.welritro.StageScreen;
import com.welritro.actions.HideIn;
import com.welritro.actions.MoveReturningItem;
import com.welritro.actions.MoveTo;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.CodeTouch;
import com.welritro.actors.specialactors.Password;

public class Level_4 extends ScreenLevel implements ScreenLevel.CreatingLevel {
    /**
     * Progress flags that cross scenes. Puerta sets estaLlavePuesta and Silla sets
     * estaBancoArmado, both read by Principal. MesaTelevisorFrontal sets
     * estaCajonMesaTelevisorAbierto, which MesaTelevisor reads.
     */
    boolean estaLlavePuesta, estaBancoArmado,estaCajonMesaTelevisorAbierto;
    //Escenas y items
    Scene
            Armario,
            Botellas,
            Libros,
            MesaTelevisor,
            MesaTelevisorFrontal,
            Principal,
            Puerta,
            Silla,
            Sofa,
            Televisor,
            VentanaTelescopio,
            VidrioTelescopio,
            Fondo,
            SofaPataBanco;
    /**
     * Only TelaMojada gets no catch region in any scene, so the fusion set up in addItems is the
     * only way this level produces it.
     */
    Item
            Cuchillo,
            Frasco,
            Tela,
            Palo,
            PataIzquierda,
            ParteTelescopio,
            TelaMojada,
            Llave;

    public Level_4(MyGame mainGame) {
        super(mainGame);
    }

    /**
     * Each texture is loaded under the level folder, and scenes later fetch it by bare file name
     * through getLvlTexture, so a renamed file must change in both places. Prefixes in the file
     * names match how the image is used below: scn for a scene background, reg for an overlay
     * region, catch for an item pickup region, act for a tappable button.
     */
    @Override
    public void loadLevelResources() {
        //Texturas
        loadAsset("gfx/levels/level4/catchCuchillo.jpg", Texture.class);
        // Overlay that appears when the box in the Armario scene is tapped.
        loadAsset("gfx/levels/level4/regCajaArmarioAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnArmario.jpg", Texture.class);
        loadAsset("gfx/levels/level4/catchFrasco.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnBotellas.jpg", Texture.class);
        loadAsset("gfx/levels/level4/catchLlave.png", Texture.class);
        // The six book images regLibro1 to regLibro6 are picked up in the Libros loop by index
        // i+1, so the numbering must stay contiguous from 1.
        loadAsset("gfx/levels/level4/regLibro1.png", Texture.class);
        loadAsset("gfx/levels/level4/regLibro2.png", Texture.class);
        loadAsset("gfx/levels/level4/regLibro3.png", Texture.class);
        loadAsset("gfx/levels/level4/regLibro4.png", Texture.class);
        loadAsset("gfx/levels/level4/regLibro5.png", Texture.class);
        loadAsset("gfx/levels/level4/regLibro6.png", Texture.class);
        loadAsset("gfx/levels/level4/scnLibros.jpg", Texture.class);
        loadAsset("gfx/levels/level4/catchTela.png", Texture.class);
        loadAsset("gfx/levels/level4/regCajonAbierto.png", Texture.class);
        loadAsset("gfx/levels/level4/scnMesaTelevisor.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnMesaTelevisorFrontal.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regBancoArmado.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regBancoSinPata.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regPaloTelescopio.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regPuertaAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regLlavePuesta.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnPuerta.jpg", Texture.class);
        loadAsset("gfx/levels/level4/actSillaArmada.jpg", Texture.class);
        loadAsset("gfx/levels/level4/actSillaSinPata.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnSilla.jpg", Texture.class);
        loadAsset("gfx/levels/level4/catchResina.png", Texture.class);
        loadAsset("gfx/levels/level4/regAbertura.png", Texture.class);
        loadAsset("gfx/levels/level4/scnSofa.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnSofaPata.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnFondo.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regPata.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regPataIzquierda.jpg", Texture.class);
        loadAsset("gfx/levels/level4/regTelevisorLimpio.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnTelevisor.jpg", Texture.class);
        loadAsset("gfx/levels/level4/catchPalo.jpg", Texture.class);
        loadAsset("gfx/levels/level4/catchParteTelescopio.jpg", Texture.class);
        loadAsset("gfx/levels/level4/scnVentanaTelescopio.jpg", Texture.class);
        // Background for the VidrioTelescopio scene, which is reached from VentanaTelescopio.
        loadAsset("gfx/levels/level4/scnVidrioAlto.jpg", Texture.class);
        //Fuentes
        loadAsset("fnt/codefont.fnt", BitmapFont.class);
        //Atlas
        loadAsset("gfx/levels/level4/items.atlas", TextureAtlas.class);
        //SFX
        loadAsset("sfx/cortar_tela.mp3", Sound.class);
        // Sounds are fired once through playSound, except limpiar_vidrio below.
        loadAsset("sfx/llave.mp3", Sound.class);
        // Loaded as Music rather than Sound because the Televisor scene starts it on touch down
        // and stops it on touch up, so it plays for as long as the cloth is being dragged.
        loadAsset("sfx/limpiar_vidrio.mp3", Music.class);
        loadAsset("sfx/palo.mp3", Sound.class);
        loadAsset("sfx/boing.mp3", Sound.class);
        loadAsset("sfx/puerta.mp3", Sound.class);
        loadAsset("sfx/boton2.mp3", Sound.class);
    }

    /**
     * Creates the eight items from named regions of items.atlas, which createLevel registers just
     * before calling this. PataIzquierda is built from the same itemPalo region as Palo. After the
     * items exist, Frasco.setToFusion(Tela, TelaMojada) ties these three items together as a
     * fusion.
     */
    @Override
    public void addItems() {
        Cuchillo = new Item(this, getAtlasRegion("itemCuchillo"));
        addItem(Cuchillo);

        Frasco = new Item(this, getAtlasRegion("itemFrasco"));
        addItem(Frasco);

        Tela = new Item(this, getAtlasRegion("itemTela"));
        addItem(Tela);

        Palo = new Item(this,  getAtlasRegion("itemPalo"));
        addItem(Palo);

        PataIzquierda = new Item(this,  getAtlasRegion("itemPalo"));
        addItem(PataIzquierda);

        ParteTelescopio = new Item(this, getAtlasRegion("itemParteTelescopio"));
        addItem(ParteTelescopio);

        TelaMojada = new Item(this, getAtlasRegion("itemTelaMojada"));
        addItem(TelaMojada);

        Llave = new Item(this, getAtlasRegion("itemLlave"));
        addItem(Llave);

        /**===================
         * Fusiones de items
         ===================*/
        Frasco.setToFusion(Tela, TelaMojada);
    }

    @Override
    public void addScenes() {
        /**================
         * ARMARIO
         ================*/
        Armario = new Scene(this, getLvlTexture("scnArmario.jpg")) {
            // Box hotspot and its two hidden overlays; the knife pickup only becomes visible once
            // the box is opened.
            RegionActor regCajaArmarioAbierta, catchCuchillo;
            ActionButton actAbrirCaja;
            AccessTo acsLibros;

            @Override
            public void onCreateScene() {
                // Touching the box reveals both overlays at once. The button is not removed, so
                // later touches just set them visible again.
                actAbrirCaja = new ActionButton(450, 308, 280, 120) {
                    @Override
                    public void onTouchDown() {
                        regCajaArmarioAbierta.setVisible(true);
                        catchCuchillo.setVisible(true);
                    }
                };
                addActor(actAbrirCaja);

                // The trailing false creates the region hidden; the box button above is what
                // reveals it.
                regCajaArmarioAbierta = new RegionActor(getLvlTexture("regCajaArmarioAbierta.jpg"), 127, 273, false);
                addActor(regCajaArmarioAbierta);

                catchCuchillo = new RegionActor(getLvlTexture("catchCuchillo.jpg"), 448, 285, false);
                addActor(catchCuchillo);
                // Binds the knife item to this region, so picking it up happens here.
                Cuchillo.setRegionToCatch(catchCuchillo);
            }

            // Armario is built before Libros is assigned in addScenes. This link therefore has to
            // be made later, in linkScenes, or it would capture a null scene.
            @Override
            public void linkToScenes() {
                acsLibros = new AccessTo(Libros, 439, 464, 300, 100);
                addActor(acsLibros);
            }
        };

        /**================
         * BOTELLAS
         ================*/
        Botellas = new Scene(this, getLvlTexture("scnBotellas.jpg")) {
            // The jar region has no visibility flag, so it can be picked up as soon as the scene
            // is shown.
            RegionActor catchFrasco;

            @Override
            public void onCreateScene() {
                catchFrasco = new RegionActor(getLvlTexture("catchFrasco.jpg"), 390, 163);
                addActor(catchFrasco);
                Frasco.setRegionToCatch(catchFrasco);
            }
        };

        /**================
         * LIBROS
         ================*/
        Libros = new Scene(this, getLvlTexture("scnLibros.jpg")) {
            // Book lock. Tapping the books in the right order fades out the last book and reveals
            // the key behind it.
            RegionActor regLlave;
            CodeTouch codeTouch;

            @Override
            public void onCreateScene() {
                codeTouch = new CodeTouch() {
                    CodeButton[] botones;

                    @Override
                    public void toCreatePassTouch() {
                        //Creamos el array con 6 botones.
                        botones = new CodeButton[6];

                        for (int i = 0; i < 6; i++) {
                            // Buttons are created at the origin because the loop has no per-book
                            // coordinates. Their real positions are set after the loop.
                            botones[i] = new CodeButton(""+i, getLvlTexture("regLibro"+(i+1)+".png"), 0, 0) {
                                @Override
                                public void onPush() {
                                    // The base push behaviour runs first. The override only adds
                                    // feedback: a 0.25 s pow2 grow to 1.1 followed by a 0.25 s
                                    // shrink back to 1.0, giving a half-second pulse, plus a
                                    // sound.
                                    super.onPush();
                                    ScaleToAction crecer = new ScaleToAction();
                                    crecer.setScale(1.1f);
                                    crecer.setDuration(0.25f);
                                    crecer.setInterpolation(Interpolation.pow2);

                                    ScaleToAction achicar = new ScaleToAction();
                                    achicar.setScale(1.0f);
                                    achicar.setDuration(0.25f);
                                    achicar.setInterpolation(Interpolation.pow2);

                                    addAction(new SequenceAction(crecer, achicar));
                                    playSound("boing.mp3");
                                }
                            };
                            addButtonToCodeTouch(botones[i]);
                        }
                        //Una vez creado los boton modificamos su posision.
                        botones[0].setPosition(122, 215);
                        // These positions line the buttons up left to right over the six books in
                        // the background. botones[5] at 708,220 is the book nearest the key region
                        // at 719,241.
                        botones[1].setPosition(247, 217);
                        botones[2].setPosition(366, 223);
                        botones[3].setPosition(466, 216);
                        botones[4].setPosition(611, 218);
                        botones[5].setPosition(708, 220);
                    }

                    @Override
                    public void onNewTouch() {
                        // Checked after every new touch. The code string is made of button ids, so
                        // "4305" refers to buttons 4, 3, 0 and 5, which are the books drawn with
                        // regLibro5, regLibro4, regLibro1 and regLibro6.
                        if (isCodeTouch("4305")) {
                            // The key is shown only in onFinish, once the sixth book's 0.5 s hide
                            // has completed, so the two fades never overlap.
                            botones[5].addAction(new HideIn(0.5f){
                                @Override
                                public void onFinish() {
                                    regLlave.addAction(new ShowIn(0.3f));
                                }
                            });
                        }
                    }
                };
                addActor(codeTouch);

                // Created hidden; the ShowIn in onNewTouch is the only thing that reveals it.
                regLlave = new RegionActor(getLvlTexture("catchLlave.png"), 719, 241, false);
                addActor(regLlave);

                Llave.setRegionToCatch(regLlave);
            }

            // Clears any partial book sequence each time the scene is entered, so the code must be
            // entered in one visit.
            @Override
            public void onEnterScene() {
                codeTouch.reset();
            }
        };

        /**==================
         * MesaTelevisor
         ==================*/
        MesaTelevisor = new Scene(this, getLvlTexture("scnMesaTelevisor.jpg")) {
            // Drawer puzzle view. Its contents depend entirely on the password flag set in
            // MesaTelevisorFrontal.
            AccessTo acsCodigo;
            RegionActor regCajonAbierto, catchTela;

            @Override
            public void onCreateScene() {
                // The open-drawer overlay and the cloth pickup share the same coordinates, so the
                // cloth is drawn inside the opened drawer.
                regCajonAbierto = new RegionActor(getLvlTexture("regCajonAbierto.png"), 203, 157, false);
                addActor(regCajonAbierto);

                catchTela = new RegionActor(getLvlTexture("catchTela.png"), 203, 157, false);
                addActor(catchTela);

                Tela.setRegionToCatch(catchTela);
            }

            @Override
            public void linkToScenes() {
                acsCodigo = new AccessTo(MesaTelevisorFrontal, 383, 260, 200);
                addActor(acsCodigo);
            }

            // Re-derives visibility from shared state on every entry. The drawer shows once
            // opened. The cloth shows only while the drawer is open and Tela has not been
            // captured, so it does not reappear after pickup. The link to the code panel hides
            // once the drawer is open.
            @Override
            public void onEnterScene() {
                regCajonAbierto.setVisible(estaCajonMesaTelevisorAbierto);
                catchTela.setVisible(estaCajonMesaTelevisorAbierto && !Tela.isCaptured());
                acsCodigo.setVisible(!estaCajonMesaTelevisorAbierto);
            }
        };

        // Close-up with a four-letter code panel. Entering the right letters opens the drawer
        // shown in MesaTelevisor.
        MesaTelevisorFrontal = new Scene(this, getLvlTexture("scnMesaTelevisorFrontal.jpg")) {
            Password password;
            @Override
            public void onCreateScene() {
                Label.LabelStyle style = new Label.LabelStyle();
                style.font = getFont("codefont.fnt");
                // Scales the font obtained for codefont.fnt to 1.3 before the style is handed to
                // the Password.
                style.font.getData().setScale(1.3f);
                password = new Password(style) {
                    @Override
                    public void toCreatePassword() {

                        // Four alphabetic code slots in one row at y 310. Their order here is the
                        // order in which isPassword compares letters.
                        addCodeToPass(new Code(193, 310, Code.ALPHA));
                        addCodeToPass(new Code(374, 310, Code.ALPHA));
                        addCodeToPass(new Code(547, 310, Code.ALPHA));
                        addCodeToPass(new Code(724, 310, Code.ALPHA));
                    }

                    @Override
                    public void onChangeCode() {
                        // The click sounds on every change, whether or not the combination is
                        // correct.
                        playSound("boton2.mp3");
                        // Once all four slots read N, Y, O, F, the flag is set before switching
                        // scene. The flag must come first so that MesaTelevisor's onEnterScene
                        // already sees the drawer as open.
                        if (isPassword("NYOF")) {
                            estaCajonMesaTelevisorAbierto = true;
                            setActualScene(MesaTelevisor);
                        }
                    }
                };

                addActor(password);
            }
        };

        /**==================
         * PRINCIPAL
         ==================*/
        Principal = new Scene(this, getLvlTexture("scnPrincipal.jpg")) {
            // Hub scene. Entry visibility follows the bench and key flags, and the door opens in
            // two taps: one to swing it open, one to walk through.
            AccessTo
                    acsArmario,
                    acsBanco,
                    acsBotellas,
                    acsMesaTelevisor,
                    acsPuerta,
                    acsTelescopio;
            RegionActor
                    regBancoArmado,
                    regBancoSinPata,
                    regPaloTelescopio;
            ActionButton
                    actAbrirPuerta,
                    actPuertaAbierta;

            @Override
            public void onCreateScene() {
                // The assembled bench starts hidden, while the broken bench is visible.
                // onEnterScene swaps the broken bench out once estaBancoArmado is true.
                regBancoArmado = new RegionActor(getLvlTexture("regBancoArmado.jpg"), 625, 240, false);
                addActor(regBancoArmado);

                regBancoSinPata = new RegionActor(getLvlTexture("regBancoSinPata.jpg"), 625, 240);
                addActor(regBancoSinPata);

                // Telescope rod overlay, toggled in onEnterScene against the Palo item's
                // visibility.
                regPaloTelescopio = new RegionActor(getLvlTexture("regPaloTelescopio.jpg"), 137, 299);
                addActor(regPaloTelescopio);

                // The open-door image is itself the exit button. It starts hidden and is faded in
                // by actAbrirPuerta, so leaving the level needs the door opened first.
                actPuertaAbierta = new ActionButton(getLvlTexture("regPuertaAbierta.jpg"), 431, 249, false) {
                    @Override
                    public void onTouchDown() {
                        goToNextLevel();
                    }
                };
                addActor(actPuertaAbierta);

                // The door handle hotspot starts hidden. onEnterScene shows it only after the key
                // has been placed in the Puerta scene.
                actAbrirPuerta = new ActionButton(449, 313, 150, false) {
                    @Override
                    public void onTouchDown() {
                        playSound("puerta.mp3");
                        actPuertaAbierta.addAction(new ShowIn(0.5f));
                        // Removing itself keeps the open animation and its sound from being
                        // triggered again.
                        actAbrirPuerta.remove();
                    }
                };
                addActor(actAbrirPuerta);
            }

            // Runs on each entry so that changes made in other scenes show up here. The cupboard
            // link needs the assembled bench. The door close-up link and the open-door handle are
            // mutually exclusive on estaLlavePuesta. The rod overlay shows only while the Palo
            // actor is not visible.
            @Override
            public void onEnterScene() {
                // acsArmario and acsPuerta are created in linkToScenes, so this method relies on
                // linkScenes having run before the first entry.
                acsArmario.setVisible(estaBancoArmado);
                regBancoSinPata.setVisible(!estaBancoArmado);
                acsPuerta.setVisible(!estaLlavePuesta);
                actAbrirPuerta.setVisible(estaLlavePuesta);
                regPaloTelescopio.setVisible(!Palo.isVisible());
            }

            @Override
            public void linkToScenes() {
                // Each AccessTo sends a tap to another scene. The trailing false on acsArmario
                // creates it hidden until the bench flag is set.
                acsTelescopio = new AccessTo(VentanaTelescopio, 135, 315, 100);
                addActor(acsTelescopio);

                acsArmario = new AccessTo(Armario, 630, 404, 100, false);
                addActor(acsArmario);

                acsBotellas = new AccessTo(Botellas, 339, 368, 100);
                addActor(acsBotellas);

                acsMesaTelevisor = new AccessTo(MesaTelevisor, 727, 271, 100);
                addActor(acsMesaTelevisor);

                acsBanco = new AccessTo(Silla, 612, 253, 100);
                addActor(acsBanco);

                acsPuerta = new AccessTo(Puerta, 473, 293, 100);
                addActor(acsPuerta);

                // Left navigation goes to Fondo, and Fondo's right navigation comes back here,
                // pairing the two views.
                setLeftScene(Fondo);
            }
        };

        /**==================
         * PUERTA
         ==================*/
        Puerta = new Scene(this, getLvlTexture("scnPuerta.jpg")) {
            // Lock close-up. The tap area is sized to exactly match the inserted-key overlay.
            RegionActor regLlavePuesta;
            ActionButton actPonerLlave;

            @Override
            public void onCreateScene() {
                regLlavePuesta = new RegionActor(getLvlTexture("regLlavePuesta.jpg"), 488, 218, false);
                addActor(regLlavePuesta);

                // The button copies the hidden overlay's position and size, so the overlay must be
                // built first for its bounds to be ready.
                actPonerLlave = new ActionButton(regLlavePuesta.getX(), regLlavePuesta.getY(),
                        regLlavePuesta.getWidth(), regLlavePuesta.getHeight()) {
                    @Override
                    public void onTouchDown() {
                        // Does nothing unless the key is the selected inventory item.
                        if (Llave.isSelected()) {
                            // The key flies to the centre of the lock area over 0.5 s. All
                            // consequences wait for onFinish, so the flag is only set after the
                            // animation ends.
                            Llave.addAction(new MoveTo(
                                    actPonerLlave.getX() + actPonerLlave.getWidth()/2,
                                    actPonerLlave.getY() + actPonerLlave.getHeight()/2,
                                    0.5f){
                                @Override
                                public void onFinish() {
                                    // Consuming the key removes it from the inventory and the
                                    // stage, and removes the button so it cannot fire again. Then
                                    // the inserted key is shown and the flag that Principal checks
                                    // is set.
                                    Llave.removeFromInvetory();
                                    Llave.remove();
                                    actPonerLlave.remove();

                                    regLlavePuesta.setVisible(true);
                                    estaLlavePuesta = true;
                                    playSound("llave.mp3");
                                }
                            });
                        }
                    }
                };
                addActor(actPonerLlave);
            }
        };

        /**==================
         * Silla
         ==================*/
        Silla = new Scene(this, getLvlTexture("scnSilla.jpg")) {
            // Bench repair. The right leg must be placed before the left leg's hotspot appears,
            // which enforces the order Palo then PataIzquierda.
            ActionButton actSillaArmada, bancoPataDerecha, actPonerPataDerecha, actPonerPataIzquierda;

            @Override
            public void onCreateScene() {
                // Fully assembled bench image, hidden until both legs are placed.
                actSillaArmada = new ActionButton(getLvlTexture("actSillaArmada.jpg"), 355, 157, false);
                addActor(actSillaArmada);

                // Half-repaired bench image. Touch is disabled so it only displays and never
                // swallows taps meant for the hotspots over it.
                bancoPataDerecha = new ActionButton(getLvlTexture("actSillaSinPata.jpg"), 446, 157, false);
                bancoPataDerecha.setTouchable(Touchable.disabled);
                addActor(bancoPataDerecha);

                // Only reacts while Palo is selected.
                actPonerPataDerecha = new ActionButton(495, 338, 150, 100) {
                    @Override
                    public void onTouchDown() {
                        if (Palo.isSelected()) {
                            // The target is the hotspot's horizontal centre at its bottom edge,
                            // not its middle.
                            Palo.addAction(new MoveTo(
                                    actPonerPataDerecha.getX() + actPonerPataDerecha.getWidth()/2,
                                    actPonerPataDerecha.getY(), 0.5f) {

                                @Override
                                public void onFinish() {
                                    // Consumes Palo, removes this hotspot, shows the half-repaired
                                    // image and unhides the left-leg hotspot.
                                    Palo.removeFromInvetory();
                                    Palo.remove();
                                    actPonerPataDerecha.remove();
                                    bancoPataDerecha.setVisible(true);
                                    actPonerPataIzquierda.setVisible(true);
                                    playSound("palo.mp3");
                                }
                            });
                        }
                    }
                };
                addActor(actPonerPataDerecha);

                // The trailing false starts this hotspot hidden. It becomes visible only in the
                // right leg's onFinish.
                actPonerPataIzquierda = new ActionButton(387, 435, 150, 100,false) {
                    @Override
                    public void onTouchDown() {
                        if (PataIzquierda.isSelected()) {
                            PataIzquierda.addAction(new MoveTo(
                                    actPonerPataIzquierda.getX() + actPonerPataIzquierda.getWidth()/2,
                                    actPonerPataIzquierda.getY(),
                                    0.5f) {
                                @Override
                                public void onFinish() {
                                    // Consumes PataIzquierda and swaps the half-repaired image for
                                    // the assembled one. Setting estaBancoArmado is what lets
                                    // Principal reveal the cupboard link.
                                    PataIzquierda.removeFromInvetory();
                                    PataIzquierda.remove();
                                    actPonerPataIzquierda.remove();
                                    actSillaArmada.setVisible(true);
                                    bancoPataDerecha.remove();

                                    estaBancoArmado = true;
                                    playSound("palo.mp3");
                                }
                            });
                        }
                    }
                };
                addActor(actPonerPataIzquierda);
            }
        };

        /**==================
         * SOFA
         ==================*/
        Sofa = new Scene(this, getLvlTexture("scnSofa.jpg")) {
            // Sofa cut. The knife opens a hole that exposes the resin pickup.
            ActionButton actCortar;
            RegionActor regAbertura, catchResina;

            @Override
            public void onCreateScene() {
                regAbertura = new RegionActor(getLvlTexture("regAbertura.png"), 337, 163, false);
                addActor(regAbertura);

                // The cut hotspot takes its bounds from the hidden hole overlay, so the overlay is
                // constructed first.
                actCortar = new ActionButton(regAbertura.getX(), regAbertura.getY(),
                        regAbertura.getWidth(), regAbertura.getHeight()) {
                    @Override
                    public void onTouchDown() {
                        if (Cuchillo.isSelected()) {
                            // Uses MoveReturningItem with onArrival instead of MoveTo with
                            // onFinish. The knife is never removed from the inventory or stage
                            // here, unlike the consumed items in other scenes.
                            Cuchillo.addAction(new MoveReturningItem(
                                    actCortar.getX() + actCortar.getWidth()/2,
                                    actCortar.getY() + actCortar.getHeight()/2,
                                    0.5f){
                                @Override
                                public void onArrival() {
                                    // Removing the hotspot stops the cut from repeating. The hole
                                    // and the resin pickup then fade in together over 0.3 s.
                                    actCortar.remove();
                                    regAbertura.addAction(new ShowIn(0.3f));
                                    catchResina.addAction(new ShowIn(0.3f));
                                    playSound("cortar_tela.mp3");
                                }
                            });
                        }
                    }
                };
                addActor(actCortar);

                catchResina = new RegionActor(getLvlTexture("catchResina.png"), 398, 208, false);
                addActor(catchResina);
                // The resin pickup is bound to the ParteTelescopio item, so catching it adds that
                // item.
                ParteTelescopio.setRegionToCatch(catchResina);
            }
        };

        /**==================
         * Televisor
         ==================*/
        Televisor = new Scene(this, getLvlTexture("scnTelevisor.jpg")) {
            // Screen cleaning. Dragging the wet cloth across the dirty screen three times swaps in
            // the clean image.
            ActionButton regPantallaSucia;
            RegionActor regTelevisorLimpio;
            float factorX, factorY;
            int repasadas;
            @Override
            public void onCreateScene() {
                regTelevisorLimpio = new RegionActor(getLvlTexture("regTelevisorLimpio.jpg"), 127, 157, false);
                addActor(regTelevisorLimpio);

                // These factors convert window pixels from Gdx.input into stage units. For
                // instance, a window twice the stage width gives factorX of 0.5.
                factorX = StageScreen.SCR_WIDTH/Gdx.graphics.getWidth();
                factorY = StageScreen.SCR_HEIGHT/Gdx.graphics.getHeight();
                // Counts the strokes still needed. Each stroke of at least 150 stage units takes
                // one off, and the screen is clean when the count reaches 0.
                repasadas = 3;
                regPantallaSucia = new ActionButton(288, 183, 400, 350) {
                    // Per-drag state: whether a drag is in progress, the stroke start point used
                    // for the distance check, and where the cloth was so it can return.
                    boolean ventanaTocada;
                    float xInicialToque, yInicialToque, xInicialItem, yInicialItem;

                    @Override
                    public void onTouchDown() {
                        // A drag only starts while TelaMojada is selected. It records the cloth's
                        // position and the touch point, and starts the looping wipe sound.
                        if (TelaMojada.isSelected()) {
                            ventanaTocada = true;
                            xInicialItem = TelaMojada.getX();
                            yInicialItem = TelaMojada.getY();
                            // The start point stays in raw top-down Y scaled to stage units, as
                            // yActualToque is in act. The distance check compares like with like
                            // even though the drawn position is flipped.
                            xInicialToque = Gdx.input.getX()*factorX;
                            yInicialToque = Gdx.input.getY()*factorY;

                            getMusic("limpiar_vidrio.mp3").play();
                        }
                    }

                    @Override
                    public void onTouchUp() {
                        // Ignores releases that never began a drag with the cloth, so the music is
                        // not stopped or the cloth moved needlessly.
                        if (!ventanaTocada) return;
                        getMusic("limpiar_vidrio.mp3").stop();
                        ventanaTocada = false;
                        // Returns the cloth over 0.5 s to where it was when the drag began.
                        TelaMojada.addAction(new MoveTo(xInicialItem, yInicialItem, 0.5f));
                    }

                    // Runs every frame. While a drag is active it moves the cloth under the finger
                    // and measures stroke length.
                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        // The cloth is placed at the touch with Y flipped (SCR_HEIGHT minus scaled
                        // Y), because input Y grows downward while stage Y grows upward.
                        if (TelaMojada.isSelected() && ventanaTocada) {
                            // Example stroke: start at x 300 and move to x 460 on the same line.
                            // The distance is 160, which is at least 150, so repasadas drops from
                            // 3 to 2 and the start point moves to 460. A third such stroke brings
                            // it to 0.
                            float xActualToque = Gdx.input.getX()*factorX;
                            float yActualToque = Gdx.input.getY()*factorY;

                            //Arrastramos la tela
                            TelaMojada.setPosition(xActualToque, StageScreen.SCR_HEIGHT-Gdx.input.getY()*factorY);

                            //Repasamos la ventana
                            if (Vector2.dst(xInicialToque, yInicialToque, xActualToque, yActualToque) >= 150) {
                                //Disminuimos en 1
                                repasadas--;
                                //Si es 0, entonces la ventana pasa a ser "Limpia"
                                if (repasadas == 0){
                                    // The dirty-screen button removes itself once the count
                                    // reaches 0. It then stops acting, so the count never goes
                                    // below zero through further strokes.
                                    regPantallaSucia.remove();
                                    regTelevisorLimpio.setVisible(true);
                                }
                                //Las coordenadas iniciales pasan a ser las actuales.
                                xInicialToque = xActualToque;
                                // Resetting the start point makes every stroke be measured from
                                // where the last one was counted, not from the first touch.
                                yInicialToque = yActualToque;
                            }
                        }
                    }
                };
                addActor(regPantallaSucia);
            }
        };

        /**==================
         * VentanaTelescopio
         ==================*/
        VentanaTelescopio = new Scene(this, getLvlTexture("scnVentanaTelescopio.jpg")) {
            // Telescope window. The rod pickup is here, and placing the resin unlocks the
            // telescope view.
            ActionButton actParteTelescopio, actPonerResina;
            RegionActor catchPalo;

            @Override
            public void onCreateScene() {
                // The rod region starts visible, so Palo can be taken on the first visit. Its
                // removal is what Principal's onEnterScene watches.
                catchPalo = new RegionActor(getLvlTexture("catchPalo.jpg"), 336, 253);
                addActor(catchPalo);

                Palo.setRegionToCatch(catchPalo);

                // Starts hidden. Once shown, a tap opens the VidrioTelescopio close-up.
                actParteTelescopio = new ActionButton(getLvlTexture("catchParteTelescopio.jpg"), 636, 217, false) {
                    @Override
                    public void onTouchDown() {
                        setActualScene(VidrioTelescopio);
                    }
                };
                addActor(actParteTelescopio);
                // Only reacts while ParteTelescopio is selected. The item flies to the centre of
                // the 100-unit hotspot over 0.5 s.
                actPonerResina = new ActionButton(624, 193, 100) {
                    @Override
                    public void onTouchDown() {
                        if (ParteTelescopio.isSelected()) {
                            ParteTelescopio.addAction(new MoveTo(
                                    actPonerResina.getX() + actPonerResina.getWidth()/2,
                                    actPonerResina.getY() + actPonerResina.getHeight()/2,
                                    0.5f){
                                        @Override
                                        public void onFinish() {
                                            // Consumes the resin and removes the hotspot, then
                                            // reveals the telescope part that leads on.
                                            ParteTelescopio.removeFromInvetory();
                                            ParteTelescopio.remove();
                                            actPonerResina.remove();

                                            actParteTelescopio.setVisible(true);
                                        }
                                    });
                        }
                    }
                };
                addActor(actPonerResina);
            }
        };

        /**==================
         * VidrioTelescopio
         ==================*/
        VidrioTelescopio = new Scene(this, getLvlTexture("scnVidrioAlto.jpg")) {
            // Close-up with no hotspots of its own; its only link is back left to
            // VentanaTelescopio.
            @Override
            public void linkToScenes() {
                setLeftScene(VentanaTelescopio);
            }
        };

        // Sofa close-up holding the left bench leg pickup that Silla needs.
        SofaPataBanco = new Scene(this, getLvlTexture("scnSofaPata.jpg")) {
            RegionActor regPata;
            @Override
            public void onCreateScene() {
                regPata = new RegionActor(getLvlTexture("regPataIzquierda.jpg"),406, 263);
                addActor(regPata);
                // Binds PataIzquierda to this region, which is the only place the left leg can be
                // picked up.
                PataIzquierda.setRegionToCatch(regPata);
            }
        };

        // Back-wall view. It links to the sofa, leg and television close-ups and returns right to
        // Principal.
        Fondo = new Scene(this, getLvlTexture("scnFondo.jpg")) {
            AccessTo
                    acsSofaPataBanco,
                    acsSofaResina,
                    acsTelevisor;
            RegionActor regPata;
            @Override
            public void onCreateScene() {
                // The leg shown here mirrors the pickup in SofaPataBanco.
                regPata = new RegionActor(getLvlTexture("regPata.jpg"), 329, 254);
                addActor(regPata);
            }

            @Override
            public void onEnterScene() {
                // Shown only while the PataIzquierda actor is not visible, matching the rule
                // Principal uses for the rod.
                regPata.setVisible(!PataIzquierda.isVisible());
            }

            @Override
            public void linkToScenes() {
                acsSofaPataBanco = new AccessTo(SofaPataBanco, 307, 243, 100);
                addActor(acsSofaPataBanco);

                acsTelevisor = new AccessTo(Televisor, 476, 278, 100);
                addActor(acsTelevisor);

                acsSofaResina = new AccessTo(Sofa, 603, 241, 100);
                addActor(acsSofaResina);

                // Right navigation goes to Principal, closing the pair with Principal's
                // setLeftScene(Fondo).
                setRigthScene(Principal);
            }
        };

        //Agregamos las Escenas
        addScene(Armario);
        // Every scene is registered here. A scene left out would still be reachable through
        // AccessTo but would not be part of the level's scene list.
        addScene(Botellas);
        addScene(Libros);
        addScene(MesaTelevisor);
        addScene(MesaTelevisorFrontal);
        addScene(Principal);
        addScene(Puerta);
        addScene(Silla);
        addScene(Sofa);
        addScene(Televisor);
        addScene(VentanaTelescopio);
        addScene(VidrioTelescopio);
        addScene(Fondo);
        addScene(SofaPataBanco);
    }

    /**
     * Runs after addScenes so every scene field already holds its object. Scenes without their own
     * link override still get the inherited call.
     */
    @Override
    public void linkScenes() {
        Armario.linkToScenes();
        Botellas.linkToScenes();
        Libros.linkToScenes();
        MesaTelevisor.linkToScenes();
        MesaTelevisorFrontal.linkToScenes();
        Principal.linkToScenes();
        Puerta.linkToScenes();
        Silla.linkToScenes();
        Sofa.linkToScenes();
        Televisor.linkToScenes();
        VentanaTelescopio.linkToScenes();
        VidrioTelescopio.linkToScenes();
        Fondo.linkToScenes();
        SofaPataBanco.linkToScenes();
    }

    @Override
    public void createLevel() {
        // The atlas regions must be added before addItems, which looks up item images by region
        // name.
        addAtlasRegions(getAsset("gfx/levels/level4/items.atlas", TextureAtlas.class));
        addItems();
        addScenes();
        linkScenes();

        // The level opens on Principal; its onEnterScene reads the flags and the hotspots built in
        // linkScenes.
        setActualScene(Principal);

        //Booleans
        estaLlavePuesta = false;
        // Boolean fields already default to false in Java. These assignments put the level back at
        // its start state if createLevel runs again on this instance.
        estaBancoArmado = false;
        estaCajonMesaTelevisorAbierto = false;
    }
}

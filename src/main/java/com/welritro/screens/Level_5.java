/*
 * Builds a point-and-click escape-room level on libGDX. It loads textures, a font, an item atlas,
 * sounds and a particle effect, then creates seven inventory items and fourteen scenes whose
 * anonymous subclasses hold the hotspots, puzzles and transitions. Progress lives in boolean
 * fields of the level: scene callbacks set them, and onEnterScene handlers read them to show or
 * hide regions and access points. createLevel fixes the required order: atlas regions, items,
 * scenes, cross-scene links, then the starting scene. The chain ends when the card placed in the
 * reader enables the main-room door, whose open image leads to the next level.
 */
package com.welritro.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welritro.MyGame;
import com.welritro.actions.HideIn;
import com.welritro.actions.MoveReturningItem;
import com.welritro.actions.MoveTo;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.CodeTouch;
import com.welritro.actors.specialactors.DraggablePuzzle;
import com.welritro.actors.specialactors.ParticleActor;
import com.welritro.actors.specialactors.Password;

/**
 * Fills in the CreatingLevel build steps plus loadLevelResources, using the asset, scene, sound
 * and inventory helpers called throughout (loadAsset, getLvlTexture, addScene, setActualScene,
 * getInventory).
 */
public class Level_5 extends ScreenLevel implements ScreenLevel.CreatingLevel{
    
    /**
     * Items are created in addItems and shared by the scene callbacks below, which call
     * isSelected, isVisible or isCaptured on them to decide what a touch does.
     */
    Item Disco;
    Item Tarjeta;
    /**
     * RecipienteLleno is never placed in a scene as a catch region; it is the result registered
     * for fusing Recipiente with Frasco, and it is the only item the microscope accepts.
     */
    Item RecipienteLleno;
    Item Recipiente;
    Item Frasco;
    Item Pinza;
    Item Guantes;
    
    /**
     * Scenes are assigned in addScenes. Their anonymous subclasses reference one another's fields,
     * so every one must be set before linkScenes runs.
     */
    Scene AnaquelDisco;
    Scene CerraduraElectronica;
    Scene Cesta;
    Scene Colgador;
    Scene Escritorio;
    Scene LectorTarjeta;
    Scene Laptop;
    Scene Microscopio;
    Scene Piso;
    Scene Principal;
    Scene VistaMicroscopio;
    Scene Valde;
    Scene Pantalla;
    Scene CodigoPiso;
    
    /**
     * Puzzle progress flags, cleared in createLevel. Handlers in one scene set them, and
     * onEnterScene in another scene reads them, so a scene shows what was solved elsewhere.
     */
    boolean fueDiscoUsado;
    boolean estaPuzzleOrdenado;
    /**
     * Set once the card reaches the reader. Principal then hides the reader access and shows the
     * door button.
     */
    boolean estaTarjetaPuesta;
    /**
     * Set by the correct floor code. Piso reads it to show the open box and the card.
     */
    boolean estaCajaPisoAbierta;
    /**
     * Set and cleared by the electronic lock after each touch. Principal reads it to offer the
     * glass room and hide the lock access.
     */
    boolean estaCuartoVidrioAbierto;        

    public Level_5(MyGame game) {
        super(game);
    }
    
    @Override
    public void loadLevelResources() {
        loadAsset("gfx/levels/level5/catchDisco.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnAnaquelDisco.jpg", Texture.class);
            // The three textures used by the electronic lock scene: its two buttons and the opened
            // door.
            loadAsset("gfx/levels/level5/regOff.jpg", Texture.class);
            loadAsset("gfx/levels/level5/regOn.jpg", Texture.class);
            loadAsset("gfx/levels/level5/regOpen.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCerraduraElectronica.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchPinza.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCesta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCestaPinza.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regDiscoEnAnaquel.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnColgador.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchFrasco.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnEscritorio.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCodigoPiso.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchRecipiente.png", Texture.class);
        loadAsset("gfx/levels/level5/scnLaptop.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regLectorConTarjeta.png", Texture.class);
        loadAsset("gfx/levels/level5/scnLectorTarjeta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regMuestra.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnMicroscopio.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regNum1.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum2.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum3.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum4.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum5.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum6.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum7.png", Texture.class);
        loadAsset("gfx/levels/level5/regNum8.png", Texture.class);
        loadAsset("gfx/levels/level5/scnPantalla.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchTarjeta.jpg", Texture.class);
            // The open box and carpet-free floor overlays used by the floor scene.
            loadAsset("gfx/levels/level5/regCajaAbierta.jpg", Texture.class);
            loadAsset("gfx/levels/level5/regPisoSinAlfombra.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnPiso.jpg", Texture.class);
            // The patch and open-door images used by the main room.
            loadAsset("gfx/levels/level5/regParche.jpg", Texture.class);
            loadAsset("gfx/levels/level5/regPueraAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchGuantes.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnValde.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnVistaMicroscopio.jpg", Texture.class);
        
        // Read by the floor code scene through getFont("codefont.fnt").
        loadAsset("fnt/codefont.fnt", BitmapFont.class);
        
        // Turned into named regions in createLevel before addItems looks up "itemDisco" and the
        // rest.
        loadAsset("gfx/levels/level5/items.atlas", TextureAtlas.class);
        
        // Played by file name: boton for the lock buttons, tarjeta for the card, puerta for the
        // door, and boton2 on each floor code change.
        loadAsset("sfx/boton.mp3", Sound.class);
        loadAsset("sfx/tarjeta.mp3", Sound.class);
        loadAsset("sfx/puerta.mp3", Sound.class);
        loadAsset("sfx/boton2.mp3", Sound.class);
        
        loadAsset("effect/humo_verde.e", ParticleEffect.class);
        
    }
    
    @Override
    public void addItems() {
        Disco = new Item(this, getAtlasRegion("itemDisco"));
        addItem(Disco);
        Pinza = new Item(this, getAtlasRegion("itemPinza"));
        addItem(Pinza);
        Frasco = new Item(this, getAtlasRegion("itemFrasco"));
        addItem(Frasco);
        Recipiente = new Item(this, getAtlasRegion("itemRecipiente"));
        addItem(Recipiente);
        Tarjeta = new Item(this, getAtlasRegion("itemTarjeta"));
        addItem(Tarjeta);
        Guantes = new Item(this, getAtlasRegion("itemGuantes"));
        addItem(Guantes);
        RecipienteLleno = new Item(this, getAtlasRegion("itemRecipienteLleno"));
        addItem(RecipienteLleno);
        // Declares that combining Recipiente with Frasco yields RecipienteLleno. All three items
        // must already exist, so this call comes after all seven are created.
        Recipiente.setToFusion(Frasco, RecipienteLleno);
    }

    @Override
    public void addScenes() {
        ///////////////////ANAQUEL disco 
        AnaquelDisco = new Scene(this, getLvlTexture("scnAnaquelDisco.jpg")){
            RegionActor catchDisco;
            @Override
            public void onCreateScene() {
                // Registers the shelf region as the disc's catch region. Colgador shows its
                // disc-missing image whenever Disco.isVisible() returns false.
                catchDisco = new RegionActor(Level_5.this.getLvlTexture("catchDisco.jpg"),
                        339, 299);
                addActor(catchDisco);
                Disco.setRegionToCatch(catchDisco);
            }
        };
        
        ///////////////////CERRADURA ELECTRONICA
        CerraduraElectronica = new Scene(this, getLvlTexture("scnCerraduraElectronica.jpg")){
            RegionActor regOpen;
            CodeTouch codeTouch;
            @Override
            public void onCreateScene() {
                // The lock offers two buttons labelled "0" and "1". Each one runs CodeTouch's own
                // push handling through super.onPush and then plays boton.mp3.
                codeTouch = new CodeTouch(){
                    @Override
                    public void toCreatePassTouch() {
                        addButtonToCodeTouch(new CodeTouch.CodeButton("0", Level_5.this.getLvlTexture("regOff.jpg"),
                                352, 253){

                            @Override
                            public void onPush() {
                                super.onPush();
                                Level_5.this.playSound("boton.mp3");
                            }
                            
                        });
                        addButtonToCodeTouch(new CodeTouch.CodeButton("1", Level_5.this.getLvlTexture("regOn.jpg"),
                                520, 253){

                            @Override
                            public void onPush() {
                                super.onPush();
                                Level_5.this.playSound("boton.mp3");
                            }
                            
                        });
                    }

                    @Override
                    public void onNewTouch() {
                        // Checked after every touch. Only when isCodeTouch("0110100") holds does
                        // the door region fade in over 0.3 s and the glass-room flag turn on. Any
                        // other result hides the region and clears the flag, so a further wrong
                        // press after the correct code closes it again.
                        if (isCodeTouch("0110100")){
                            regOpen.addAction(new ShowIn(.3f));
                            estaCuartoVidrioAbierto = true;
                        }
                        else{
                            regOpen.setVisible(false);
                            estaCuartoVidrioAbierto = false;
                        }
                    }
                };
                addActor(codeTouch);
                // The opened-door region starts hidden (false) and is only revealed by onNewTouch.
                regOpen = new RegionActor(Level_5.this.getLvlTexture("regOpen.jpg"),
                        336, 410, false);
                addActor(regOpen);
            }
            @Override
            public void onEnterScene() {
                // Each entry discards any partial sequence from an earlier visit. From Principal
                // the lock is only reachable while the glass room is closed, because Principal
                // hides acsCerradura once the flag is true.
                codeTouch.reset();
            }
        };
        
        ///////////////////CESTA
        Cesta = new Scene(this, getLvlTexture("scnCesta.jpg")){
            RegionActor catchPinza;
            @Override
            public void onCreateScene() {
                catchPinza = new RegionActor(Level_5.this.getLvlTexture("catchPinza.jpg"),
                        368, 260);
                addActor(catchPinza);
                // The basket region becomes the tongs' catch region. Colgador's basket image
                // depends on Pinza.isVisible().
                Pinza.setRegionToCatch(catchPinza);
            }
        };
        
        ///////////////////COLGADOR
        Colgador = new Scene(this, getLvlTexture("scnColgador.jpg")){
            RegionActor regCestaPinza;
            RegionActor regDiscoEnAnaquel;
            Scene.AccessTo acsCesta, acsDisco;
            @Override
            public void onCreateScene() {
                regCestaPinza = new RegionActor(Level_5.this.getLvlTexture("regCestaPinza.jpg"),
                        576, 157);
                addActor(regCestaPinza);
                regDiscoEnAnaquel = new RegionActor(Level_5.this.getLvlTexture("regDiscoEnAnaquel.jpg"),
                        197, 311);
                addActor(regDiscoEnAnaquel);
            }

            @Override
            public void onEnterScene() {
                // The replacement images appear only while the matching item reports itself
                // invisible. The check runs on every entry, so the images follow changes made
                // inside Cesta or AnaquelDisco.
                regCestaPinza.setVisible(!Pinza.isVisible());
                regDiscoEnAnaquel.setVisible(!Disco.isVisible());
            }

            @Override
            public void linkToScenes() {
                // Links are built here, not in onCreateScene, because they need Cesta and
                // AnaquelDisco to be assigned. linkScenes calls this only after addScenes has
                // finished.
                acsCesta = new Scene.AccessTo(Cesta, 595, 161, 150, 100);
                addActor(acsCesta);
                acsDisco = new Scene.AccessTo(AnaquelDisco, 210, 306, 130);
                addActor(acsDisco);
            }
            
        };
        
        ///////////////////ESCRITORIO
        Escritorio = new Scene(this, getLvlTexture("scnEscritorio.jpg")){
            AccessTo acsLaptop, acsMicroscopio;
            RegionActor catchFrasco;
            
            @Override
            public void onCreateScene() {
                catchFrasco = new RegionActor(Level_5.this.getLvlTexture("catchFrasco.jpg"),
                        267, 252);
                addActor(catchFrasco);
                // The jar is taken here. Combining it with the container gives the filled sample
                // needed at the microscope.
                Frasco.setRegionToCatch(catchFrasco);
            }
            
            @Override
            public void linkToScenes() {
                // Laptop is assigned after Escritorio in addScenes, so this link only works
                // because linkScenes runs once every scene variable is set.
                acsLaptop = new Scene.AccessTo(Laptop, 703, 374, 100);
                addActor(acsLaptop);
                acsMicroscopio = new Scene.AccessTo(Microscopio, 328, 411, 100);
                addActor(acsMicroscopio);
            }
        };
        
        ///////////////////LAPTOP
        Laptop = new Scene(this, getLvlTexture("scnLaptop.jpg")){
            AccessTo acsPantalla;
            ActionButton actPonerDisco;
            RegionActor catchRecipiente;
            
            @Override
            public void onCreateScene() {
                // The container region starts hidden. onEnterScene shows it only after the screen
                // puzzle is solved.
                catchRecipiente = new RegionActor(Level_5.this.getLvlTexture("catchRecipiente.png"),
                        371, 262, false);
                addActor(catchRecipiente);
                Recipiente.setRegionToCatch(catchRecipiente);
                // Covers the same rectangle (393, 354, 150, 100) as acsPantalla. That link stays
                // hidden until the disc is inserted, so the first touches there go to this button
                // and later ones to the screen link.
                actPonerDisco = new ActionButton(393, 354, 150, 100){

                    @Override
                    public void onTouchDown() {
                        if (Disco.isSelected()){
                            // Only a selected disc reacts. It slides over 0.5 s to the button's x
                            // and acsPantalla's y, which are 393 and 354 because both actors share
                            // that rectangle.
                            Disco.addAction(new MoveTo(actPonerDisco.getX(), acsPantalla.getY(), .5f){

                                @Override
                                public void onFinish() {
                                    Disco.removeFromInvetory();
                                    Disco.remove();
                                    actPonerDisco.remove();
                                    acsPantalla.setVisible(true);
                                }
                            });
                        }
                    }
                };
                addActor(actPonerDisco);
            }

            @Override
            public void onEnterScene() {
                // For example, a solved puzzle with the container not yet captured gives true.
                // Once the container is captured the result is false, so it never reappears.
                catchRecipiente.setVisible( estaPuzzleOrdenado        
                        && !Recipiente.isCaptured() );
            }

            @Override
            public void linkToScenes() {
                // Created hidden here. actPonerDisco's handler reads acsPantalla, so this link
                // must exist before the first touch on that button.
                acsPantalla = new Scene.AccessTo(Pantalla, 393, 354, 150, 100);
                acsPantalla.setVisible(false);
                addActor(acsPantalla);
            }
        };

        ///////////////////LECTOR TARJETA
        LectorTarjeta = new Scene(this, getLvlTexture("scnLectorTarjeta.jpg")){
            ActionButton actPonerTarjeta;
            RegionActor regLectorConTarjeta;
            
            @Override
            public void onCreateScene() {
                // The card slot in the reader, at (423, 400) and 210 by 150.
                actPonerTarjeta = new ActionButton(423, 400, 210, 150){

                    @Override
                    public void onTouchDown() {
                        if (Tarjeta.isSelected()){
                            // The selected card moves to the button's own x and y, not to its
                            // center as in the microscope and floor drops.
                            Tarjeta.addAction(new MoveTo(actPonerTarjeta.getX(),
                                    actPonerTarjeta.getY(), .5f){

                                @Override
                                public void onFinish() {
                                    // The order matters for other scenes: once the card is in the
                                    // reader and the flag is set, Principal's next onEnterScene
                                    // swaps the reader link for the door button.
                                    Tarjeta.removeFromInvetory();
                                    Tarjeta.remove();
                                    actPonerTarjeta.remove();
                                    regLectorConTarjeta.setVisible(true);
                                    estaTarjetaPuesta = true;
                                    Level_5.this.playSound("tarjeta.mp3");
                                }

                            });
                        }
                    }
                };
                addActor(actPonerTarjeta);
                regLectorConTarjeta = new RegionActor(Level_5.this.getLvlTexture("regLectorConTarjeta.png"), 
                        426, 265, false);
                addActor(regLectorConTarjeta);
            }
            
        };
        
        ///////////////////MICROSCOPIO
        Microscopio = new Scene(this, getLvlTexture("scnMicroscopio.jpg")){
            AccessTo acsVista;
            ActionButton actPonerMuestra;
            RegionActor regMuestra;
            @Override
            public void onCreateScene() {
                // The sample region starts hidden. The drop button and the view link both copy its
                // bounds, so all three share one rectangle.
                regMuestra = new RegionActor(Level_5.this.getLvlTexture("regMuestra.jpg"),
                        387, 305, false);
                addActor(regMuestra);
                actPonerMuestra = new ActionButton(regMuestra.getX(), 
                        regMuestra.getY(), regMuestra.getWidth(), regMuestra.getHeight()){

                    @Override
                    public void onTouchDown() {
                        if (RecipienteLleno.isSelected()){
                            // The target is the rectangle's center, x + width/2 and y + height/2.
                            // For example, a 100 by 60 region at (387, 305) gives (437, 335).
                            RecipienteLleno.addAction(new MoveTo(actPonerMuestra.getX() + 
                                    actPonerMuestra.getWidth()/2, actPonerMuestra.getY() +
                                    actPonerMuestra.getHeight()/2, .5f){

                                @Override
                                public void onFinish() {
                                    // After the move the sample is drawn on the microscope and the
                                    // link to VistaMicroscopio is revealed. The button removes
                                    // itself, so it acts only once.
                                    RecipienteLleno.removeFromInvetory();
                                    RecipienteLleno.remove();
                                    actPonerMuestra.remove();
                                    regMuestra.setVisible(true);
                                    acsVista.setVisible(true);
                                }

                            });
                        }
                    }
                    
                };
                addActor(actPonerMuestra);
            }

            @Override
            public void linkToScenes() {
                // Uses regMuestra's bounds, so it depends on onCreateScene having created
                // regMuestra before linkToScenes runs. It stays hidden until the sample is placed.
                acsVista = new Scene.AccessTo(VistaMicroscopio,
                        regMuestra.getX(), regMuestra.getY(), regMuestra.getWidth(), regMuestra.getHeight());
                addActor(acsVista);
                acsVista.setVisible(false);
            }
            
        };
        
        ///////////////////PANTALLA
        Pantalla = new Scene(this, getLvlTexture("scnPantalla.jpg")){
            DraggablePuzzle puzzle;
            
            @Override
            public void onCreateScene() {
                // A sliding-number puzzle; its first two arguments match the 3 by 3 final order
                // set below, and it is anchored at (342, 191).
                puzzle = new DraggablePuzzle(3, 3, 342, 191, 19, 16){

                    @Override
                    public void addPieces() {
                        // Each piece pairs a number image with two grid coordinates and its
                        // number. Eight pieces fill a nine-cell grid, leaving one cell without a
                        // piece; for example, piece 2 starts at (0, 0) and piece 8 at (0, 1).
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum1.png"), 0, 0),
                                1, 2, 1));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum2.png"), 0, 0),
                                0, 0, 2));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum3.png"), 0, 0),
                                 2, 1, 3));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum4.png"), 0, 0),
                                 1, 0, 4));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum5.png"), 0, 0),
                                 2, 2, 5));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum6.png"), 0, 0),
                                 1, 1, 6));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum7.png"), 0, 0),
                                 2, 0, 7));
                        addPiece(new Piece(new RegionActor(Level_5.this.getLvlTexture("regNum8.png"), 0, 0),
                                 0, 1, 8));
                    }

                    @Override
                    public void onOrderedPieces() {
                        // When the pieces reach the final order, the puzzle fades out over 0.3 s.
                        // Only after the fade ends is the flag set and the view switched to
                        // Laptop, whose onEnterScene reads that flag to show the container.
                        puzzle.addAction(new HideIn(.3f){

                            @Override
                            public void onFinish() {
                                estaPuzzleOrdenado = true;
                                setActualScene(Laptop);
                            }

                        });
                    }
                };
                // The values are the last argument of each Piece. 0 is the only value no piece
                // carries, so it marks the cell that stays empty in the solved layout, bottom
                // right.
                puzzle.setFinalOrder(new int[][]{
                    {1, 2, 3},
                    {4, 5, 6},
                    {7, 8, 0},
                });
                addActor(puzzle);
            }
            
        };
        
        ///////////////////CODIGO PISO
        CodigoPiso = new Scene(this, getLvlTexture("scnCodigoPiso.jpg")){
            Password password;
                    
            @Override
            public void onCreateScene() {
                Label.LabelStyle style = new Label.LabelStyle();
                // getData().setScale changes the BitmapFont's shared data, so the 1.3 scale
                // applies to every user of that font, not only this style.
                style.font = getFont("codefont.fnt");
                style.font.getData().setScale(1.3f);
                password = new Password(style){
                    @Override
                    public void toCreatePassword() {
                        // Four digit slots on one row at y 330, at x 257, 403, 550 and 700.
                        addCodeToPass(new Password.Code(257, 330, Password.Code.DIGIT));
                        addCodeToPass(new Password.Code(403, 330, Password.Code.DIGIT));
                        addCodeToPass(new Password.Code(550, 330, Password.Code.DIGIT));
                        addCodeToPass(new Password.Code(700, 330, Password.Code.DIGIT));
                    }

                    @Override
                    public void onChangeCode() {
                        Level_5.this.playSound("boton2.mp3");
                        if (isPassword("7284")){
                            estaCajaPisoAbierta = true;
                            setActualScene(Piso);
                        }
                    }
                    
                };
                addActor(password);
            }
            
        };
        
        ///////////////////PISO 
        Piso = new Scene(this, getLvlTexture("scnPiso.jpg")){
            ParticleActor humo;
            RegionActor regCajaAbierta;
            RegionActor regPisoSinAlfombra;
            ActionButton actCogerTarjeta;
            ActionButton actMoverAlfombra;
            AccessTo acsCodigoPiso;
            
            @Override
            public void onCreateScene() {
                // Both overlays start hidden. The carpet-free floor is revealed by
                // actMoverAlfombra and then stays visible.
                regPisoSinAlfombra = new RegionActor(Level_5.this.getLvlTexture("regPisoSinAlfombra.jpg"),
                        127, 157, false);
                addActor(regPisoSinAlfombra);
                regCajaAbierta = new RegionActor(Level_5.this.getLvlTexture("regCajaAbierta.jpg"),
                        317, 233, false);
                addActor(regCajaAbierta);
                // The card button starts hidden. onEnterScene shows it only while the box is open
                // and the card has not been captured.
                actCogerTarjeta = new ActionButton(Level_5.this.getLvlTexture("catchTarjeta.jpg"), 
                        436, 269, false){

                    @Override
                    public void onTouchDown() {
                        // The card can be taken only with the gloves selected. MoveReturningItem
                        // carries them over 0.5 s to the card's center before onArrival fires.
                        if (Guantes.isSelected()){
                            Guantes.addAction(new MoveReturningItem(actCogerTarjeta.getX() 
                                    + actCogerTarjeta.getWidth()/2,
                                    actCogerTarjeta.getY()+actCogerTarjeta.getHeight()/2,
                                    .5f){

                                @Override
                                public void onArrival() {
                                    // The card takes the first free inventory slot and is
                                    // positioned on the card button before moveToInventory, so
                                    // that move starts where the card was shown. The button is
                                    // removed, so the card cannot be taken twice.
                                    Tarjeta.setInventoryIndex(getInventory()
                                            .getFirstFreeIndex());
                                    Tarjeta.addToInventory();
                                    Tarjeta.setPosition(actCogerTarjeta.getX(),
                                            actCogerTarjeta.getY());
                                    Tarjeta.moveToInventory();
                                    actCogerTarjeta.remove();
                                }
                            });
                            
                        }
                    }
                };
                addActor(actCogerTarjeta);
                // The carpet hotspot. A touch fades in the bare floor, then reveals the code link
                // and removes the hotspot once the fade ends.
                actMoverAlfombra = new ActionButton(302, 228, 300){

                    @Override
                    public void onTouchDown() {
                        regPisoSinAlfombra.addAction(new ShowIn(.3f){

                            @Override
                            public void onFinish() {
                                acsCodigoPiso.setVisible(true);
                                System.out.println(52555);
                                actMoverAlfombra.remove();
                            }
                            
                        });
                    }
                    
                };
                addActor(actMoverAlfombra);
            }
            
            @Override
            public void onEnterScene() {
                // All three are recomputed on every entry. The code link is offered only after the
                // carpet is moved and before the box opens; with the carpet moved and the box open
                // it is false, so the solved code cannot be entered again.
                regCajaAbierta.setVisible(estaCajaPisoAbierta);
                actCogerTarjeta.setVisible(estaCajaPisoAbierta
                        && !Tarjeta.isCaptured());
                acsCodigoPiso.setVisible(!estaCajaPisoAbierta &&
                        regPisoSinAlfombra.isVisible());
            }

            @Override
            public void linkToScenes() {
                // Visibility is decided by onEnterScene and by the carpet handler, which can only
                // run after this link exists.
                acsCodigoPiso = new AccessTo(CodigoPiso, 412, 272, 200, 150);
                addActor(acsCodigoPiso);
            }
        };
        
        ///////////////////CUARTO PRINCIPAL
        Principal = new Scene(this, getLvlTexture("scnPrincipal.jpg")){
            RegionActor regParche;
            ActionButton actAbirPuerta, actPueraAbierta;
            AccessTo acsValde, acsColgador, acsLectorTarjeta;
            AccessTo acsPiso, acsCuartoVidrio, acsCerradura;
            
            @Override
            public void onCreateScene() {
                // Starts hidden. onEnterScene shows it only while the glass room is open.
                regParche = new RegionActor(Level_5.this.getLvlTexture("regParche.jpg"), 
                        127, 157, false);
                addActor(regParche);
                // The open-door image starts hidden. Its touch calls goToNextLevel, ending this
                // level.
                actPueraAbierta = new ActionButton(Level_5.this.getLvlTexture("regPueraAbierta.jpg"),
                        400, 288, false){

                    @Override
                    public void onTouchDown() {
                        Level_5.this.goToNextLevel();
                    }
                    
                };
                addActor(actPueraAbierta);
                // Hidden until the card is placed. A touch plays the door sound, removes this
                // button for good, and fades in the open door over 0.3 s.
                actAbirPuerta = new ActionButton(432, 377, 150, false){

                    @Override
                    public void onTouchDown() {
                        Level_5.this.playSound("puerta.mp3");
                        actAbirPuerta.remove();
                        actPueraAbierta.addAction(new ShowIn(.3f));
                    }
                    
                };
                addActor(actAbirPuerta);
            }

            @Override
            public void linkToScenes() {
                // Starts hidden, but onEnterScene recomputes its visibility on every entry.
                acsCerradura = new AccessTo(CerraduraElectronica, 248, 306, 100, false);
                addActor(acsCerradura);
                acsColgador = new AccessTo(Colgador, 729, 264, 130, 264);
                addActor(acsColgador);
                acsValde = new AccessTo(Valde, 588, 299, 100);
                addActor(acsValde);
                acsLectorTarjeta = new AccessTo(LectorTarjeta, 462, 364, 100);
                addActor(acsLectorTarjeta);
                acsPiso = new AccessTo(Piso, 415, 181, 200, 100);
                addActor(acsPiso);
                // Leads to Escritorio and stays hidden until the lock sets
                // estaCuartoVidrioAbierto.
                acsCuartoVidrio = new AccessTo(Escritorio, 160, 254, 140, 170);
                acsCuartoVidrio.setVisible(false);
                addActor(acsCuartoVidrio);
            }
            
            @Override
            public void onEnterScene(){
                // Five visibilities come from two flags. For example, with the lock open and no
                // card placed, the glass-room link and patch show, the lock link hides, the reader
                // link shows and the door button hides.
                acsCuartoVidrio.setVisible(estaCuartoVidrioAbierto);
                regParche.setVisible(estaCuartoVidrioAbierto);
                acsLectorTarjeta.setVisible(!estaTarjetaPuesta);
                actAbirPuerta.setVisible(estaTarjetaPuesta);
                acsCerradura.setVisible(!estaCuartoVidrioAbierto);
            }
        };
        
        ///////////////////VALDE
        Valde = new Scene(this, getLvlTexture("scnValde.jpg")){
            RegionActor catchGuantes;
            
            @Override
            public void onCreateScene() {
                catchGuantes = new RegionActor(Level_5.this.getLvlTexture("catchGuantes.jpg"),
                        425, 219);
                addActor(catchGuantes);
                // The gloves region. Gloves are the only item that lets the floor card be picked
                // up.
                Guantes.setRegionToCatch(catchGuantes);
            }
        };
        
        ///////////////////VISTA DE MICROSCOPIO
        VistaMicroscopio = new Scene(this, getLvlTexture("scnVistaMicroscopio.jpg"));
        
        addScene(AnaquelDisco);
        addScene(CerraduraElectronica);
        addScene(Cesta);
        addScene(Colgador);
        addScene(Escritorio);
        addScene(Laptop);
        addScene(LectorTarjeta);
        addScene(Microscopio);
        addScene(Pantalla);
        addScene(Piso);
        addScene(Principal);
        addScene(Valde);
        addScene(VistaMicroscopio);
        addScene(CodigoPiso);
    }

    @Override
    public void linkScenes() {
        AnaquelDisco.linkToScenes();
        CerraduraElectronica.linkToScenes();
        Cesta.linkToScenes();
        Colgador.linkToScenes();
        Escritorio.linkToScenes();
        Laptop.linkToScenes();
        LectorTarjeta.linkToScenes();
        Microscopio.linkToScenes();
        Pantalla.linkToScenes();
        Piso.linkToScenes();
        Principal.linkToScenes();
        Valde.linkToScenes();
        VistaMicroscopio.linkToScenes();
    }

    @Override
    public void createLevel() {
        // The order matters: atlas regions must exist before addItems looks them up, items before
        // scenes call setRegionToCatch, and every scene before the links that reference it.
        addAtlasRegions(getAsset("gfx/levels/level5/items.atlas", TextureAtlas.class));
        addItems();
        addScenes();
        linkScenes();
        setActualScene(Principal);
        // Cleared after the scene switch. On a fresh Level_5 the boolean fields already start
        // false, so these assignments matter when createLevel runs again on the same instance.
        fueDiscoUsado = false;
        estaPuzzleOrdenado = false;
        estaTarjetaPuesta = false;
        estaCajaPisoAbierta = false;
        estaCuartoVidrioAbierto = false;
    }
    
}

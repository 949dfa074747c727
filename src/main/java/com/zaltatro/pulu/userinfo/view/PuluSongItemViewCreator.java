/*
 * Builds the song rows of a recycler list, with a long press or row click opening a collect menu
 * when favorites are enabled and a share menu otherwise. The constructor first builds one shared
 * style config, then an IHostBusiness that the view holders use to reach that config, the
 * fragment, its context, an image loader and a map of repositories keyed by class. Repositories
 * are wrapped in Lazy objects and are only created on their first getValue call. createViewHolder
 * hands the config and host to a shared factory, bindViewHolder feeds each SongItem's song to the
 * holder, and release refreshes whichever repositories were created.
 */
package com.zaltatro.pulu.userinfo.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemViewCreator;
import com.zaltatro.pulu.main.custom.IListOperator;
import com.zaltatro.pulu.songlist.adapter.IHostBusiness;
import com.zaltatro.pulu.songlist.bussiness.FavRepository;
import com.zaltatro.pulu.songlist.bussiness.GotoPuluDetailRepository;
import com.zaltatro.pulu.songlist.bussiness.IBaseRepository;
import com.zaltatro.pulu.songlist.entity.IPuluSong;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import app.zalnelor.menu.CollectActions;
import app.zalnelor.menu.SongListActionsKt;
import app.zalnelor.menu.SongMenus;
import app.zalnelor.SongItemStyle;
import app.zalnelor.PuluSong;
import app.zalnelor.holder.BaseSongViewHolder;
import app.zalnelor.holder.SongViewHolderFactoryKt;
import app.zalnelor.detail.HostDetailRepository;
import app.zalnelor.detail.SongListFavoritePresenter;
import pulu.viewmodel.PuluListManager;

/**
 * Creation and binding both assume every list item is a SongItem and every holder comes from
 * createViewHolder.
 */
public final class PuluSongItemViewCreator implements IItemViewCreator {
        private final SongItemStyle config;
        private final DelegateFragment fragment;
        private final boolean favEnabled;
        private final IHostBusiness hostBusiness;
        /**
         * Holds a GotoPuluDetailRepository entry in every instance and a FavRepository entry only
         * when favEnabled is true; hostBusiness hands out this same map through getRepositories.
         */
        private final Map<Class<? extends IBaseRepository>, Lazy<IBaseRepository>> repositories = new HashMap<>();

        public PuluSongItemViewCreator(@NonNull DelegateFragment fragment, boolean favEnabled) {
            this.fragment = fragment;
            this.favEnabled = favEnabled;
            // The builder lambda is a Kotlin function, so it has to return Unit.INSTANCE after
            // configuring the builder.
            this.config = SongListActionsKt.buildCollectConfig(builder -> {
                builder.setMode(3);
                builder.setShowCover(false);
                builder.setShowLike(true);
                if (favEnabled) {
                    // With favorites on, a row click opens the collect menu, and its callback
                    // removes the song from PuluListManager by its selnozo id.
                    builder.setItemClickAction((host, song) -> {
                        // Both host and song must be non-null, or the click does nothing.
                        if (host != null && song != null) {
                            CollectActions.showCollectMenu(host, song, PuluListManager.INSTANCE::removeBySelnozoId);
                        }
                    });
                } else {
                    // Without favorites the same null rule applies, but the click opens the share
                    // menu instead.
                    builder.setItemClickAction((host, song) -> {
                        if (host != null && song != null) {
                            SongMenus.showShareMenu(host, song);
                        }
                    });
                }
                // The tag is written to the builder extras in both branches, under the key
                // KEY_CONFIG_TAG.
                builder.getExtras().putString("KEY_CONFIG_TAG", "收藏");
                return Unit.INSTANCE;
            });

            // Reads config, fragment and repositories from the enclosing instance; onFavResult and
            // onFavStateChanged do nothing here.
            hostBusiness = new IHostBusiness() {
                @Override
                public void onFavResult(@NonNull String operId) {
                }

                @Override
                public void onFavStateChanged() {
                }

                @NonNull
                @Override
                public SongItemStyle getPlaybackController() {
                    // Returns the style config built above, not a separate object.
                    return config;
                }

                @Nullable
                @Override
                public <T extends IBaseRepository> T getRepository(@NonNull Class<T> clazz) {
                    // Looks up the exact class key, so an unregistered class gives null, for
                    // example FavRepository.class when favEnabled is false. The cast is unchecked,
                    // so the caller's type must match what the stored Lazy builds.
                    Lazy<IBaseRepository> lazy = getRepositories().get(clazz);
                    return lazy == null ? null : (T) lazy.getValue();
                }

                @NonNull
                @Override
                public RequestManager getImageLoader() {
                    // Glide requests are tied to the fragment's current context.
                    return Glide.with(fragment.getContext());
                }

                @NonNull
                @Override
                public Context getContext() {
                    return fragment.getContext();
                }

                @NonNull
                @Override
                public DelegateFragment getFragment() {
                    return fragment;
                }

                @NonNull
                @Override
                public Map<Class<? extends IBaseRepository>, Lazy<IBaseRepository>> getRepositories() {
                    return repositories;
                }

                @Override
                public void release() {
                    // Only repositories that were actually created are refreshed.
                    for (Lazy<IBaseRepository> lazy : repositories.values()) {
                        if (lazy.isInitialized()) {
                            lazy.getValue().refresh();
                        }
                    }
                }
            };

            // The detail entry builds a HostDetailRepository on its first getValue call and then
            // keeps returning that one instance.
            repositories.put(GotoPuluDetailRepository.class, new Lazy<IBaseRepository>() {
                private HostDetailRepository repository;

                @Override
                public IBaseRepository getValue() {
                    if (repository == null) {
                        repository = new HostDetailRepository(hostBusiness);
                    }
                    return repository;
                }

                @Override
                public boolean isInitialized() {
                    // Reports whether getValue has run, which lets release skip repositories that
                    // were never touched.
                    return repository != null;
                }
            });
            // The favorites entry is backed by a SongListFavoritePresenter and is built lazily in
            // the same way.
            if (favEnabled) {
                repositories.put(FavRepository.class, new Lazy<IBaseRepository>() {
                    private SongListFavoritePresenter repository;

                    @Override
                    public IBaseRepository getValue() {
                        if (repository == null) {
                            repository = new SongListFavoritePresenter(hostBusiness);
                        }
                        return repository;
                    }

                    @Override
                    public boolean isInitialized() {
                        return repository != null;
                    }
                });
            }
        }

        @NonNull
        @Override
        public KGRecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so every type gets the same kind of holder, built from the
            // default elements, the shared config and hostBusiness.
            return SongViewHolderFactoryKt.createSongListViewHolder(parent,
                    SongListActionsKt.getDefaultElements(), this.config, this.hostBusiness);
        }

        @Override
        public int getItemViewType(IItem item, int index) {
            // A null item gives type 0; a SongItem gives 1 for a PuluSong and 0 otherwise.
            return item == null ? 0 : item.getItemType();
        }


        @Override
        public void bindViewHolder(@NonNull KGRecyclerView.ViewHolder holder, @NonNull IItem item, int index, IListOperator pagedList) {
            // Any other item or holder type throws ClassCastException here.
            SongItem songItem = (SongItem) item;
            final BaseSongViewHolder vh = (BaseSongViewHolder) holder;
            // The holder gets the song together with its list position.
            vh.bindData(songItem.getSong(), index);
        }

        /**
         * The map entries stay in place, so repositories that were already built are refreshed
         * rather than dropped.
         */
        public void release() {
            this.hostBusiness.release();
        }

        /**
         * Wraps one song, which may be null.
         */
        public static final class SongItem implements IItem {
            private final IPuluSong song;

            public SongItem(IPuluSong song) {
                this.song = song;
            }

            @Override
            public int getItemType() {
                // A null song is not a PuluSong, so it gets type 0.
                return song instanceof PuluSong ? 1 : 0;
            }

            public final IPuluSong getSong() {
                return song;
            }

            @Override
            public long getItemId() {
                // A null song gives id -1. Otherwise the id is the hash of the selnozo id, so two
                // songs with the same selnozo id share one id, and distinct ids can still collide.
                return song == null ? -1L : song.getSelnozoId().hashCode();
            }
        }
    }

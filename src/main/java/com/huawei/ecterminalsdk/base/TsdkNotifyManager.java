/*
 * Routes native notifications, each an integer id with a JSON string, to typed methods on a single
 * callback object. onCallback reduces the id to its low 16 bits and returns early when the
 * callback is null or the payload is null or empty. Otherwise it looks the id up in a table built
 * when the object is created and hands the string to the matching consumer. Each consumer parses
 * the JSON with the shared Gson instance into the event class for its id and calls one callback
 * method with the result. Ids with no table entry are dropped without any log or error, so
 * supporting a new event means adding one put entry and the matching callback method.
 */
package com.huawei.ecterminalsdk.base;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One manager serves one callback. Its table and Gson are created per instance during
 * construction, and the shown code never adds to or removes from the table afterwards.
 */
public class TsdkNotifyManager {

    /**
     * May be null because the constructor does not check it. onCallback tests it before any
     * lookup, so no consumer runs when it is null. The consumers read this field only inside
     * accept, never while the table is being built.
     */
    private final TsdkNotifyCallback callback;
    /**
     * Despite the constant-style name, this is an instance field, so every manager creates its own
     * Gson. All consumers in the table share this one instance.
     */
    private final Gson GSON = new Gson();
    /**
     * Built with double-brace initialization: an anonymous HashMap subclass whose instance
     * initializer runs the put calls. Field initializers run before the constructor body assigns
     * callback, so the consumers must not touch callback until accept is called, and none of them
     * do. A second put with an existing key would silently replace the earlier consumer. Every key
     * is far below 65536, so the 16-bit mask in onCallback can match each of them exactly.
     */
    private final Map<Integer, Consumer<String>> INTEGER_CONSUMER_MAP = new HashMap<Integer, Consumer<String>>() {
        {
            // Pattern shared by every entry: parse the whole payload into the event class for this
            // id and pass the result to one callback method. Nothing is validated here. JSON
            // fields missing from the payload leave the matching Java fields at their defaults,
            // and malformed JSON makes fromJson throw straight out of onCallback.
            put(1003,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        callback.onEvtAuthRefreshFailed(GSON.fromJson(c,
                            TsdkOnEvtAuthRefreshFailed.class));
                    }
                });

            // Ids 1004 through 1009 follow in sequence. 1010 to 1013 have no entry, so onCallback
            // drops notifications carrying them.
            put(1004, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtLoginSuccess(GSON.fromJson(c, TsdkOnEvtLoginSuccess.class));
                }
            });
            put(1005, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtLoginFailed(GSON.fromJson(c, TsdkOnEvtLoginFailed.class));
                }
            });
            put(1006, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtLogoutSuccess(GSON.fromJson(c, TsdkOnEvtLogoutSuccess.class));
                }
            });
            put(1007, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtLogoutFailed(GSON.fromJson(c, TsdkOnEvtLogoutFailed.class));
                }
            });
            put(1008, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtForceLogout(GSON.fromJson(c, TsdkOnEvtForceLogout.class));
                }
            });
            put(1009,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        callback.onEvtVoipAccountStatus(GSON.fromJson(c,
                            TsdkOnEvtVoipAccountStatus.class));
                    }
                });
            // 1015 and 1016 have no entry between this id and 1017.
            put(1014,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        callback.onEvtGetTempUserResult(GSON.fromJson(c,
                            TsdkOnEvtGetTempUserResult.class));
                    }
                });

            put(1017,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        callback.onEvtGetConfParamInd(GSON.fromJson(c,
                            TsdkOnEvtGetConfParamInd.class));
                    }
                });
            put(1018,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        // The payload class here is TsdkOnEvtLoginPasswordChangedResult, whose
                        // name does not mirror the callback method's. A rename of either must keep
                        // this pairing.
                        callback.onEvtLoginChangePasswordResult(GSON.fromJson(c,
                            TsdkOnEvtLoginPasswordChangedResult.class));
                    }
                });
            put(1019,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        // The payload class TsdkOnEvtFirstLoginPasswordChange is likewise named
                        // differently from onEvtChangeFirstPasswordNotify.
                        callback.onEvtChangeFirstPasswordNotify(GSON.fromJson(c,
                            TsdkOnEvtFirstLoginPasswordChange.class));
                    }
                });
            put(1020,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        callback.onEvtGetUserInfoResult(GSON.fromJson(c,
                            TsdkOnEvtLoginGetUserInfoResult.class));
                    }
                });
            // 1021 is the last key below 2000.
            put(1021, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtLoginStatus(GSON.fromJson(c,
                        TsdkOnEvtLoginStatus.class));
                }
            });

            // Keys 2001 through 2017 run without gaps. For example, a raw notifyId of 67542 masks
            // to 2006 and reaches onEvtCallConnected below.
            put(2001, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallStartResult(GSON.fromJson(c,
                        TsdkOnEvtCallStartResult.class));
                }
            });

            put(2002, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallIncoming(GSON.fromJson(c,
                        TsdkOnEvtCallIncoming.class));
                }
            });

            put(2003, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallOutgoing(GSON.fromJson(c,
                        TsdkOnEvtCallOutgoing.class));
                }
            });

            put(2004, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallRingback(GSON.fromJson(c,
                        TsdkOnEvtCallRingback.class));
                }
            });

            put(2005, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallRtpCreated(GSON.fromJson(c,
                        TsdkOnEvtCallRtpCreated.class));
                }
            });

            put(2006, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallConnected(GSON.fromJson(c,
                        TsdkOnEvtCallConnected.class));
                }
            });

            put(2007, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallEnded(GSON.fromJson(c,
                        TsdkOnEvtCallEnded.class));
                }
            });

            put(2008, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallDestroy(GSON.fromJson(c,
                        TsdkOnEvtCallDestroy.class));
                }
            });

            put(2009, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtOpenVideoReq(GSON.fromJson(c,
                        TsdkOnEvtOpenVideoReq.class));
                }
            });

            put(2010,
                new Consumer<String>() {
                    @Override
                    public void accept(String c) {
                        callback.onEvtRefuseOpenVideoInd(GSON.fromJson(c,
                            TsdkOnEvtRefuseOpenVideoInd.class));
                    }
                });

            put(2011, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCloseVideoInd(GSON.fromJson(c,
                        TsdkOnEvtCloseVideoInd.class));
                }
            });

            put(2012, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtOpenVideoInd(GSON.fromJson(c,
                        TsdkOnEvtOpenVideoInd.class));
                }
            });
            put(2013, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtRefreshViewInd(GSON.fromJson(c,
                        TsdkOnEvtRefreshViewInd.class));
                }
            });
            put(2014, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtCallRouteChange(GSON.fromJson(c,
                        TsdkOnEvtCallRouteChange.class));
                }
            });

            put(2015, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtPlayMediaEnd(GSON.fromJson(c,
                        TsdkOnEvtPlayMediaEnd.class));
                }
            });
            put(2016, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtSessionModified(GSON.fromJson(c,
                        TsdkOnEvtSessionModified.class));
                }
            });
            put(2017, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtSessionCodec(GSON.fromJson(c,
                        TsdkOnEvtSessionCodec.class));
                }
            });
            // 2018 to 2021 and 2023 to 2027 have no entries, so those ids are ignored.
            put(2022, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtEndcallFailed(GSON.fromJson(c,
                        TsdkOnEvtEndcallFailed.class));
                }
            });

            put(2028, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtStatisticLocalQos(GSON.fromJson(c,
                        TsdkOnEvtStatisticLocalQos.class));
                }
            });
            put(2029, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAuxSending(GSON.fromJson(c,
                        TsdkOnEvtAuxSending.class));
                }
            });
            put(2030, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAuxShareFailed(GSON.fromJson(c,
                        TsdkOnEvtAuxShareFailed.class));
                }
            });
            put(2031, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAuxDataRecving(GSON.fromJson(c,
                        TsdkOnEvtAuxDataRecving.class));
                }
            });
            put(2032, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAuxDataStopped(GSON.fromJson(c,
                        TsdkOnEvtAuxDataStopped.class));
                }
            });
            put(2033, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtDecodeSuccess(GSON.fromJson(c,
                        TsdkOnEvtDecodeSuccess.class));
                }
            });
            put(2034, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtNoStreamDuration(GSON.fromJson(c,
                        TsdkOnEvtNoStreamDuration.class));
                }
            });
            // 2035 and 2036 parse into TsdkonEvtReferNotify and TsdkonEvtAuditDir, spelled with a
            // lower-case "on". Any rename of those classes must be mirrored here.
            put(2035, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtReferNotify(GSON.fromJson(c,
                        TsdkonEvtReferNotify.class));
                }
            });
            put(2036, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAuditDir(GSON.fromJson(c,
                        TsdkonEvtAuditDir.class));
                }
            });
            put(2037, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAuthTypeNotify(GSON.fromJson(c,
                        TsdkOnEvtAuthType.class));
                }
            });   put(2038, new Consumer<String>() {
                // The put for 2038 starts on the same source line that closes the 2037 entry, but
                // it is a separate map entry.
                @Override
                public void accept(String c) {
                    callback.onEvtCallDeviceStatusChange(GSON.fromJson(c,
                            TsdkOnEvtCallDeviceStatusChange.class));
                }

            });
            // 2042, 2043 and 2045 parse into TsdkAudioNetQuality, TsdkVideoNetQuality and
            // TsdkHowlMuteInfo, which lack the OnEvt prefix. 2039 to 2041 and 2044 have no entry.
            put(2042, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtAudioNetQualityResult(GSON.fromJson(c,
                            TsdkAudioNetQuality.class));
                }

            });
            put(2043, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtVideoNetQualityResult(GSON.fromJson(c,
                            TsdkVideoNetQuality.class));
                }
            });
            put(2045, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtHowlAutoMute(GSON.fromJson(c,
                            TsdkHowlMuteInfo.class));
                }
            });
            // 3001 starts the next run of keys. 3003 and 3005 are absent, so they are ignored.
            put(3001, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtBookConfResult(GSON.fromJson(c,
                            TsdkOnEvtBookConfResult.class));
                }
            });
            put(3002,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtQueryConfListResult(GSON.fromJson(c,
                                    TsdkOnEvtQueryConfListResult.class));
                        }
                    });

            put(3004, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtJoinConfResult(GSON.fromJson(c,
                            TsdkOnEvtJoinConfResult.class));
                }
            });


            put(3006,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtConfctrlOperationResult(GSON.fromJson(c,
                                    TsdkOnEvtConfctrlOperationResult.class));
                        }
                    });
            put(3007,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtInfoAndStatusUpdate(GSON.fromJson(c,
                                    TsdkOnEvtInfoAndStatusUpdate.class));
                        }
                    });
            put(3008, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtSpeakerInd(GSON.fromJson(c,
                            TsdkOnEvtSpeakerInd.class));
                }
            });
            put(3009,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtRequestConfRightFailed(GSON.fromJson(c,
                                    TsdkOnEvtRequestConfRightFailed.class));
                        }
                    });
            put(3010, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtConfIncomingInd(GSON.fromJson(c,
                            TsdkOnEvtConfIncomingInd.class));
                }
            });
            // Nothing is registered for 3011 through 3041. This entry resumes at 3042, and 3043
            // and 3044 are also absent.
            put(3042, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtConfBaseInfoInd(GSON.fromJson(c,
                            TsdkOnEvtConfBaseInfoInd.class));
                }
            });
            put(3045, new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtGetVmrListResult(GSON.fromJson(c,
                                    TsdkOnEvtGetVmrListResult.class));
                        }
                    });
            put(3046, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtSvcWatchInd(GSON.fromJson(c,
                            TsdkOnEvtSvcWatchInd.class));
                }
            });
            put(3047,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtRequestAuditSiteSwitchResult(GSON.fromJson(c,
                                    TsdkOnEvtRequestAuditSiteSwitchResult.class));
                        }
                    });
            put(3048,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtCancelConfResult(GSON.fromJson(c,
                                    TsdkOnEvtCancelConfResult.class));
                        }

                    });
            // The payload class is TsdkOnEvtTimeZoneResult, while the callback method is
            // onEvtTimeZoneListResult.
            put(3049, new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtTimeZoneListResult(GSON.fromJson(c,
                                    TsdkOnEvtTimeZoneResult.class));
                        }

                    });

            put(3050,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtCheckInResult(GSON.fromJson(c,
                                    TsdkOnEvtCheckInResult.class));
                        }

                    });
            put(3051,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtSvcWatchPolicyInd(GSON.fromJson(c,
                                    TsdkOnEvtSvcWatchPolicyInd.class));
                        }

                    });
            put(3052,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtUpdateVmrInfoResult(GSON.fromJson(c,
                                    TsdkOnEvtUpdateVmrInfoResult.class));
                        }

                    });
            put(3053,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtHandUpInd(GSON.fromJson(c,
                                    TsdkOnEvtHandUpInd.class));
                        }

                    });
            // Only 4001 and 4002 are registered between 4000 and 5000.
            put(4001, new Consumer<String>() {
                @Override
                public void accept(String c) {
                    callback.onEvtLogUploadResult(GSON.fromJson(c, TsdkOnEvtLogUploadResult.class));
                }
            });
            put(4002,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtGetSTerminalInfoResult(GSON.fromJson(c,
                                    TsdkOnEvtGetSTerminalInfoResult.class));
                        }

                    });
            // 7001 and 7002 are the highest keys. No ids between 4003 and 7000 are mapped.
            put(7001,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtSearchLdapContactsResult(GSON.fromJson(c,
                                    TsdkOnEvtSearchLdapContactsResult.class));
                        }

                    });
            put(7002,
                    new Consumer<String>() {
                        @Override
                        public void accept(String c) {
                            callback.onEvtLdapStartServiceResult(GSON.fromJson(c,
                                    TsdkOnEvtLdapStartServiceResult.class));
                        }

                    });

        }
    };

    /**
     * Only stores the reference. The table already exists by now, and its consumers will read this
     * field each time they run.
     */
    public TsdkNotifyManager(TsdkNotifyCallback callback) {
        this.callback = callback;
    }

    /**
     * Example: notifyId 67542 (65536 + 2006) becomes 2006 after masking and dispatches to
     * onEvtCallConnected. Bits above the low 16 are discarded without being checked, so -1 becomes
     * 65535, finds no entry and is ignored. The consumer runs synchronously on the caller's
     * thread, so the callback method runs before this method returns.
     */
    public void onCallback(int notifyId, String notifyString) {
        // only the low 16 bits carry the event id
        int id = notifyId & 0xFFFF;
        // With no callback, every notification is dropped here, before any parsing.
        if (callback == null) {
            return;
        }
        // A null payload is dropped without a lookup.
        if (notifyString == null) {
            return;
        }

        // An empty payload never reaches Gson. A whitespace-only string still passes this check
        // and goes to fromJson.
        if (notifyString.length() < 1) {
            return;
        }

        Consumer<String> consumer = INTEGER_CONSUMER_MAP.get(id);
        // An id with no entry returns quietly with no log, which makes a missing put hard to
        // notice.
        if (consumer == null) {
            return;
        }
        // Any exception from Gson parsing or from the callback method propagates to the caller of
        // onCallback.
        consumer.accept(notifyString);
    }
}

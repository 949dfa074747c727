# Takes into the build the files of build/left-out.txt (LO) that compile now; the files in the build stay
# in it. The candidates (the out files that static.py does not rule out) go through kotlinc, then javac,
# with the build; a candidate that fails goes back out with every candidate that needs it (closure.py's
# graph), so a cycle leaves in one round, not a file a round, until the build and the rest compile. An
# error in a build file is laid on the candidates that file names (else on them all).
import os, re, subprocess, sys, time, shutil
exec(open(os.path.join(os.path.dirname(__file__), 'closure.py')).read().split('\nseen = set()')[0])
W=os.environ['WORK']
staticout=sys.argv[1]; result=sys.argv[2]; gen=sys.argv[3] if len(sys.argv)>3 else None
out=lo&set(files)
cand=out-set(l.strip() for l in open(staticout) if l.strip())
genfiles=[]
if gen:
    for d,_,fs in os.walk(gen):
        for f in fs:
            p=os.path.join(d,f)
            if f=='R.java' and os.path.relpath(p,gen)!='com/zaltatro/android/R.java': genfiles.append(p)
cp=open(W+'/jars.txt').read().split()
KC=open(W+'/kc.txt').read().strip()
need={}
def needs(f):
    if f not in need: need[f]=set(deps(f)+samepkg(f))
    return need[f]
def needers(bad):
    """bad and every candidate that needs a file of bad, directly or not"""
    r=set(bad); grew=True
    while grew:
        more=set(f for f in cand-r if needs(f)&r); r|=more; grew=bool(more)
    return r
def run(cmd,log):
    t=time.time(); r=subprocess.run(cmd,capture_output=True,text=True)
    open(log,'w').write(r.stdout+r.stderr); return r, time.time()-t
def errors(r,pat):
    txt=r.stdout+r.stderr; e={}
    for m in re.finditer(pat,txt,re.M):
        p=os.path.relpath(os.path.abspath(m.group(1)),ROOT)
        sym=re.search(r'^\s*symbol:\s*(.*)$',txt[m.end():m.end()+600],re.M) if 'cannot find symbol' in m.group(2) else None
        if not p.startswith('..'): e.setdefault(p,m.group(2)[:200]+(' ('+sym.group(1).strip()+')' if sym else ''))
    return e
print(f'{len(files)-len(out)} files in the build, {len(cand)} of the {len(out)} out tried',flush=True)
rnd=0
while True:
    rnd+=1
    inn=[f for f in files if f not in out or f in cand]
    shutil.rmtree(W+'/kout',ignore_errors=True); shutil.rmtree(W+'/jout',ignore_errors=True)
    os.makedirs(W+'/kout'); os.makedirs(W+'/jout')
    srcs=[os.path.join(ROOT,f) for f in inn]+genfiles+stubfiles
    open(W+'/kargs','w').write('\n'.join(['-d',W+'/kout','-cp',':'.join(cp),'-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-Xjvm-default=all','-Xnullability-annotations=@android.annotation:ignore','-Xsuppress-missing-builtins-error']+srcs))
    r,dt=run(['java','-Xmx10g','-Xss8m','-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+W+'/kargs'],W+'/klog.txt')
    e=errors(r,r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+:\d+:? (?:error: )(.*)$'); tool='kotlinc'
    print(f'round {rnd}: kotlinc {sum(f.endswith(".kt") for f in inn)} kt, {len(e)} files with errors, rc={r.returncode}, {dt:.0f}s',flush=True)
    if r.returncode==0:
        open(W+'/jargs','w').write('\n'.join(['-d',W+'/jout','-cp',':'.join(cp+[W+'/kout']),'-proc:none','-nowarn','-encoding','UTF-8','--release','17','-Xmaxerrs','1000000','-XDshould-stop.ifError=FLOW']+[s for s in srcs if s.endswith('.java')]))
        r,dt=run(['javac','-J-Xmx8g','-J-Xss8m','@'+W+'/jargs'],W+'/jlog.txt')
        e=errors(r,r'^([^:\s]+\.java):\d+: error: (.*)$'); tool='javac'
        print(f'round {rnd}: javac {sum(f.endswith(".java") for f in inn)} java, {len(e)} files with errors, rc={r.returncode}, {dt:.0f}s',flush=True)
        if r.returncode==0: break
    if not e:
        print((r.stdout+r.stderr)[-3000:]); sys.exit(1)
    bad=set(e)&cand
    if not bad:
        # only build files fail: lay it on the candidates they name, else on all of them
        bad=set().union(*(needs(f) for f in e))&cand or set(cand)
        if not bad:
            print('the build itself fails:',*(f'  {f}: {tool}: {m}' for f,m in sorted(e.items())[:20]),sep='\n'); sys.exit(1)
        for f in e: print(f'  in the build: {f}: {tool}: {e[f]}',flush=True)
    drop=needers(bad); cand-=drop
    print(f'round {rnd}: {len(drop)} back out ({len(bad)} to blame, the rest need them), {len(cand)} tried',flush=True)
taken=cand
open(result,'w').write(''.join(f+'\n' for f in sorted(out-taken)))
print(f'done in {rnd} rounds; {len(taken)} taken in, {len(out)-len(taken)} out'+''.join('\n  in: '+f for f in sorted(taken)))
